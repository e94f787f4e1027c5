/*
 * Carries the inputs for one print job, where flag selects the print type and the remaining String
 * fields hold the codes, names, prices and quantities that type needs. The only constructor takes
 * the flag, so every instance starts with one, while the other fields stay null until set. Because
 * canSale and sku each carry two meanings per their comments, they can only be read correctly
 * together with flag.
 */
package com.renronix.wumartpda.entity.print;

public class JointCodeBean {

    /**
     * Any int is accepted here and by setFlag; nothing checks it against the listed values.
     */
    private int flag;//1：设计打印   2：商品条码补打  3：调价打印    4：散称打印    5：散称亏吨数打印   6：锁空包打印
    /**
     * Stock is kept as text, so a quantity such as 12.5 stays exactly as written.
     */
    private String endQuantity;//库存
    private String retailPrice;//价格
    private String simpleName;//简码
    private String canSale;//包材编码或者商品编码
    private String sku;// 商品编码或者调价单号
    private String orgNo;//机构编号
    private String orgName;//机构名称

    private String poolCode;//周转箱编码
    private String supplierCode;//供应商编码
    private String supplierName;//供应商名
    /**
     * 库存连接所需参数
     */
    private String packCode;//促销单号
    /**
     * Capitalised unlike the other fields; setCountCode still reaches it unqualified because its
     * parameter differs in case.
     */
    private String CountCode;//收货单号

    private String operationMode;//经营方式
    /**
     * Held as text, as isSteelyardSale is, so callers compare strings rather than test a boolean.
     */
    private String update;//更新方式
    private String isSteelyardSale;//是否秤重

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getPackCode() {
        return packCode;
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    public String getCountCode() {
        return CountCode;
    }

    public void setCountCode(String countCode) {
        CountCode = countCode;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Declaring this constructor means Java supplies no no-argument one, so the flag must be
     * chosen whenever an instance is created.
     */
    public JointCodeBean(int flag) {
        this.flag = flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getCanSale() {
        return canSale;
    }

    public void setCanSale(String canSale) {
        this.canSale = canSale;
    }

    public String getIsSteelyardSale() {
        return isSteelyardSale;
    }

    public void setIsSteelyardSale(String isSteelyardSale) {
        this.isSteelyardSale = isSteelyardSale;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(String operationMode) {
        this.operationMode = operationMode;
    }

    public String getEndQuantity() {
        return endQuantity;
    }

    public void setEndQuantity(String endQuantity) {
        this.endQuantity = endQuantity;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getPoolCode() {
        return poolCode;
    }

    public void setPoolCode(String poolCode) {
        this.poolCode = poolCode;
    }
}
