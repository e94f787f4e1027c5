package com.renronix.wumartpda.entity.common;

import java.io.Serializable;

/**
 * 版本更新信息。verCode is the version number as a string; callers parse it.
 */
public class UpdateBean implements Serializable {

    private String verCode;//版本号
    private String verInfo;//更新内容

    public String getVerCode() {
        return verCode;
    }

    public String getVerInfo() {
        return verInfo;
    }
}
