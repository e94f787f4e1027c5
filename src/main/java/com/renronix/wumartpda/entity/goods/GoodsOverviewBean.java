/*
 * Gathers what is shown about one product in a store: identity codes, prices, stock and order
 * quantities, sales averages, ordering setup, sale and return permissions, buying department
 * levels and a list of display locations. Every scalar value is a String, including prices,
 * margins and quantities, so any comparison or sum needs parsing first, and null or empty text
 * must be handled. Permission and status fields come in pairs of a code and a display text, and
 * the two are set separately. Accessors only read and write fields, with no checks or derived
 * values.
 */
package com.renronix.wumartpda.entity.goods;

import java.util.ArrayList;

/**
 * GoodsOverviewBean--queryGoodsOverview 商品概况--
 */
public class GoodsOverviewBean {

    /**
     * OrgNO, PLU, SKU, PackageID and MerchID are independent strings; nothing here ties them
     * together or checks their format.
     */
    private String OrgNO; // 法人
    private String PLU;  // 国际商品码
    private String SKU; // 商品ID
    private String PackageID; // 包装编号
    private String SimpleName; // 商品简码
    private String ShortName; // 商品简称
    /**
     * SupplierCode, MerchID and MinQuantity are plain text kept as received; no accessor here
     * interprets them.
     */
    private String SupplierCode;
    private String MerchID;
    private String Status; // 门店商品状态
    private String MinQuantity;
    /**
     * Margin and the prices are text, so comparing a retail price of "12.50" with a normal price
     * of "9.80" as strings orders them by characters and puts "9.80" higher. Parse them first;
     * Double.parseDouble throws on an empty string.
     */
    private String Margin; // 毛利率
    private String NormalPrice; // 原价
    private String RetailPrice; // 零售价
    private String BarCode; // 条码
    /**
     * EndQuantity, OrderQty, TransQty and MAP are separate strings, and the class keeps no total,
     * so any combined stock figure must be built from parsed values.
     */
    private String EndQuantity; // 库存量
    private String OrderQty; // 采购单数量
    private String TransQty; // 调拨单数量
    private String MAP; // 送货未到货单量
    private String AttrValue28; // 牌照价
    private String DefaultSupOrgNO; // 默认供货供应商
    private String DefaultDCOrgNO; // 默认供货配送中心
    private String DeliverDays; // 供货天数
    /**
     * ManagementStyle stays a string, so "1" and "0" are compared as text, for example with
     * "1".equals(value), which also returns false when the field is null.
     */
    private String ManagementStyle; // 管理方式 1：独立管理、0：法人联动
    /**
     * Each permission has a coded field and a Str field, and setting one does not update the
     * other. Code that changes CanSale must also set CanSaleStr to keep the two in step.
     */
    private String CanSale;             // 可否销售（1：可、0：否）
    private String CanSaleStr;          // 可否销售字符（可销售：可销售，停售：不可销售，否：不可销售/停售，可、字符串为空：销售）
    private String CanChangeRetailPrice; // 可否改零售价
    private String CanChangeRetailPriceStr;// 可否改零售价（可：可修改，否：不可修改）
    /**
     * CanReturn pairs with CanReturnStr, and return limits sit in RtnQty and MaxRtnQty; the class
     * does not compare RtnQty with MaxRtnQty.
     */
    private String CanReturn;           // 可否退货(1：可、0：否)
    private String CanReturnStr;        // 可否退货字符（流通：可退货，可，新品、还未开始下单:可退货，否：不可退货）
    private String OrderPackageID;      // 订货包装
    private String OrderType;           // 订货类型
    private String NeedProcess;         // 商品是否需要加工
    /**
     * The figures for today, 7 days, 2 weeks and 3 weeks are independent strings; none is computed
     * from another here.
     */
    private String Day7SaleQty;         // 近7天日均销量
    private String ToDaySaleQty;        // 当天销售量
    /**
     * ReOrderPoint and TargetStock are held as text beside EndQuantity, and the class compares
     * nothing, so comparing them means parsing each one first.
     */
    private String ReOrderPoint;        // 安全库存
    private String PlanID;              // 补货计划ID
    private String OrderCycleInfo;      // 订货周期
    private String AvgSalePer2Week;     // 近2周日均销量
    private String AvgSalePer3Week;     // 近3周日均销量
    private String TargetStock;         // 目标库存
    private String RtnQty;              // 可退货数量
    /**
     * StatusStr pairs with Status in the same way as the Can fields: they are two independent
     * strings, set separately.
     */
    private String StatusStr;           // 状态（可销售：可销售，停售：不可销售，否：不可销售、停售，字符串为空：销售）
    private String DMS;                 // DMS分组键
    private String UnitQt;              // 可否退货数量
    private String MaxRtnQty;           // 最大可退货数量
    /**
     * DeptCode, DeptName and OperationMode are plain text kept as received.
     */
    private String DeptCode;
    private String DeptName;
    private String OperationMode;
    private String MemberPrice;         // 会员价
    private String PromoID;             // 营销方案

    /*********************采销部==start***************************/
    private String BuyerParentDeptCode;// 三级部门ID
    /**
     * The buying department levels are stored as four code-and-name pairs. Each code and its name
     * are set separately, so updating one without the other leaves them mismatched.
     */
    private String BuyerParentDeptName;// 三级部门名称
    private String BuyerDeptCode;// 二级部门ID
    private String BuyerDeptName;// 二级部门名称
    private String ClsCode;// 一级部门ID
    private String ClsName;// 一级部门名称
    private String ParentDeptCode;// 分公司ID
    private String ParentDeptName;// 分公司名称
    /*********************采销部==end***************************/
    private String MakeOrgNO;           // 价格执行法人
    /**
     * Null until setDataExhibit is called, because the list is not created here; callers must
     * check for null before iterating.
     */
    private ArrayList<DataExhibitBean> dataExhibit;//陈列位置

    public String getAttrValue28() {
        return AttrValue28;
    }

    public void setAttrValue28(String attrValue28) {
        AttrValue28 = attrValue28;
    }

    public String getAvgSalePer2Week() {
        return AvgSalePer2Week;
    }

    public void setAvgSalePer2Week(String avgSalePer2Week) {
        AvgSalePer2Week = avgSalePer2Week;
    }

    public String getAvgSalePer3Week() {
        return AvgSalePer3Week;
    }

    public void setAvgSalePer3Week(String avgSalePer3Week) {
        AvgSalePer3Week = avgSalePer3Week;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getCanChangeRetailPrice() {
        return CanChangeRetailPrice;
    }

    /**
     * Stores the code only; CanChangeRetailPriceStr is left unchanged.
     */
    public void setCanChangeRetailPrice(String canChangeRetailPrice) {
        CanChangeRetailPrice = canChangeRetailPrice;
    }

    public String getCanChangeRetailPriceStr() {
        return CanChangeRetailPriceStr;
    }

    public void setCanChangeRetailPriceStr(String canChangeRetailPriceStr) {
        CanChangeRetailPriceStr = canChangeRetailPriceStr;
    }

    public String getCanReturn() {
        return CanReturn;
    }

    /**
     * Stores the code only; CanReturnStr keeps its earlier value until setCanReturnStr is called.
     */
    public void setCanReturn(String canReturn) {
        CanReturn = canReturn;
    }

    public String getCanReturnStr() {
        return CanReturnStr;
    }

    public void setCanReturnStr(String canReturnStr) {
        CanReturnStr = canReturnStr;
    }

    public String getCanSale() {
        return CanSale;
    }

    /**
     * Stores the code only; CanSaleStr keeps its earlier value until setCanSaleStr is called.
     */
    public void setCanSale(String canSale) {
        CanSale = canSale;
    }

    public String getCanSaleStr() {
        return CanSaleStr;
    }

    public void setCanSaleStr(String canSaleStr) {
        CanSaleStr = canSaleStr;
    }

    public String getDMS() {
        return DMS;
    }

    public void setDMS(String DMS) {
        this.DMS = DMS;
    }

    /**
     * Returns text, so joining Day7SaleQty and ToDaySaleQty with + concatenates them: "3" + "2"
     * gives "32", not 5.
     */
    public String getDay7SaleQty() {
        return Day7SaleQty;
    }

    public void setDay7SaleQty(String day7SaleQty) {
        Day7SaleQty = day7SaleQty;
    }

    public String getDefaultDCOrgNO() {
        return DefaultDCOrgNO;
    }

    public void setDefaultDCOrgNO(String defaultDCOrgNO) {
        DefaultDCOrgNO = defaultDCOrgNO;
    }

    public String getDefaultSupOrgNO() {
        return DefaultSupOrgNO;
    }

    public void setDefaultSupOrgNO(String defaultSupOrgNO) {
        DefaultSupOrgNO = defaultSupOrgNO;
    }

    public String getDeliverDays() {
        return DeliverDays;
    }

    public void setDeliverDays(String deliverDays) {
        DeliverDays = deliverDays;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    /**
     * EndQuantity may be null if it was never set, and parsing null throws, so check it first.
     */
    public String getEndQuantity() {
        return EndQuantity;
    }

    public void setEndQuantity(String endQuantity) {
        EndQuantity = endQuantity;
    }

    public String getMAP() {
        return MAP;
    }

    public void setMAP(String MAP) {
        this.MAP = MAP;
    }

    public String getManagementStyle() {
        return ManagementStyle;
    }

    public void setManagementStyle(String managementStyle) {
        ManagementStyle = managementStyle;
    }

    public String getMargin() {
        return Margin;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }

    public String getMemberPrice() {
        return MemberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        MemberPrice = memberPrice;
    }

    public String getMerchID() {
        return MerchID;
    }

    public void setMerchID(String merchID) {
        MerchID = merchID;
    }

    public String getMinQuantity() {
        return MinQuantity;
    }

    public void setMinQuantity(String minQuantity) {
        MinQuantity = minQuantity;
    }

    public String getNeedProcess() {
        return NeedProcess;
    }

    public void setNeedProcess(String needProcess) {
        NeedProcess = needProcess;
    }

    public String getNormalPrice() {
        return NormalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        NormalPrice = normalPrice;
    }

    public String getOperationMode() {
        return OperationMode;
    }

    public void setOperationMode(String operationMode) {
        OperationMode = operationMode;
    }

    public String getOrderCycleInfo() {
        return OrderCycleInfo;
    }

    public void setOrderCycleInfo(String orderCycleInfo) {
        OrderCycleInfo = orderCycleInfo;
    }

    public String getOrderPackageID() {
        return OrderPackageID;
    }

    public void setOrderPackageID(String orderPackageID) {
        OrderPackageID = orderPackageID;
    }

    public String getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(String orderQty) {
        OrderQty = orderQty;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getOrgNO() {
        return OrgNO;
    }

    public void setOrgNO(String orgNO) {
        OrgNO = orgNO;
    }

    public String getPLU() {
        return PLU;
    }

    /**
     * The parameter shares the field name PLU, so this. selects the field; setDMS, setMAP and
     * setSKU do the same.
     */
    public void setPLU(String PLU) {
        this.PLU = PLU;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getReOrderPoint() {
        return ReOrderPoint;
    }

    public void setReOrderPoint(String reOrderPoint) {
        ReOrderPoint = reOrderPoint;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    /**
     * Overwrites RetailPrice without touching Margin, NormalPrice or MemberPrice, so those keep
     * their earlier values.
     */
    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getRtnQty() {
        return RtnQty;
    }

    public void setRtnQty(String rtnQty) {
        RtnQty = rtnQty;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getSimpleName() {
        return SimpleName;
    }

    public void setSimpleName(String simpleName) {
        SimpleName = simpleName;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Changes Status alone; StatusStr is not touched.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusStr() {
        return StatusStr;
    }

    public void setStatusStr(String statusStr) {
        StatusStr = statusStr;
    }

    public String getSupplierCode() {
        return SupplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        SupplierCode = supplierCode;
    }

    public String getTargetStock() {
        return TargetStock;
    }

    public void setTargetStock(String targetStock) {
        TargetStock = targetStock;
    }

    public String getToDaySaleQty() {
        return ToDaySaleQty;
    }

    public void setToDaySaleQty(String toDaySaleQty) {
        ToDaySaleQty = toDaySaleQty;
    }

    public String getTransQty() {
        return TransQty;
    }

    public void setTransQty(String transQty) {
        TransQty = transQty;
    }

    public String getUnitQt() {
        return UnitQt;
    }

    public void setUnitQt(String unitQt) {
        UnitQt = unitQt;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean's
     * list.
     */
    public ArrayList<DataExhibitBean> getDataExhibit() {
        return dataExhibit;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getDataExhibit.
     */
    public void setDataExhibit(ArrayList<DataExhibitBean> dataExhibit) {
        this.dataExhibit = dataExhibit;
    }

    public String getMakeOrgNO() {
        return MakeOrgNO;
    }

    public void setMakeOrgNO(String makeOrgNO) {
        MakeOrgNO = makeOrgNO;
    }

    /**
     * Returns the raw text, and limits compared as strings go wrong: "9".compareTo("10") is
     * positive, so "9" sorts above "10". Parse both values before comparing.
     */
    public String getMaxRtnQty() {

        return MaxRtnQty;
    }

    public void setMaxRtnQty(String maxRtnQty) {
        MaxRtnQty = maxRtnQty;
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getPromoID() {
        return PromoID;
    }

    public void setPromoID(String promoID) {
        PromoID = promoID;
    }

    public String getBuyerParentDeptCode() {
        return BuyerParentDeptCode;
    }

    public void setBuyerParentDeptCode(String buyerParentDeptCode) {
        BuyerParentDeptCode = buyerParentDeptCode;
    }

    public String getBuyerParentDeptName() {
        return BuyerParentDeptName;
    }

    public void setBuyerParentDeptName(String buyerParentDeptName) {
        BuyerParentDeptName = buyerParentDeptName;
    }

    public String getBuyerDeptCode() {
        return BuyerDeptCode;
    }

    public void setBuyerDeptCode(String buyerDeptCode) {
        BuyerDeptCode = buyerDeptCode;
    }

    public String getBuyerDeptName() {
        return BuyerDeptName;
    }

    public void setBuyerDeptName(String buyerDeptName) {
        BuyerDeptName = buyerDeptName;
    }

    public String getClsCode() {
        return ClsCode;
    }

    public void setClsCode(String clsCode) {
        ClsCode = clsCode;
    }

    public String getClsName() {
        return ClsName;
    }

    public void setClsName(String clsName) {
        ClsName = clsName;
    }

    public String getParentDeptCode() {
        return ParentDeptCode;
    }

    public void setParentDeptCode(String parentDeptCode) {
        ParentDeptCode = parentDeptCode;
    }

    public String getParentDeptName() {
        return ParentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        ParentDeptName = parentDeptName;
    }
}
