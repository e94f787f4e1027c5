/*
 * Describes one display location of a product by exhibit ID, tier, serial number and Face_X, all
 * as text; GoodsOverviewBean keeps a list of these.
 */
package com.renronix.wumartpda.entity.goods;

public class DataExhibitBean {
    /**
     * No field is checked or converted, so numeric positions must be parsed by callers.
     */
    private String ExhibitID;
    private String Tier;
    private String SerialNO;
    private String Face_X;

    public String getExhibitID() {
        return ExhibitID;
    }

    public void setExhibitID(String exhibitID) {
        ExhibitID = exhibitID;
    }

    public String getTier() {
        return Tier;
    }

    public void setTier(String tier) {
        Tier = tier;
    }

    public String getSerialNO() {
        return SerialNO;
    }

    public void setSerialNO(String serialNO) {
        SerialNO = serialNO;
    }

    public String getFace_X() {
        return Face_X;
    }

    public void setFace_X(String face_X) {
        Face_X = face_X;
    }
}
