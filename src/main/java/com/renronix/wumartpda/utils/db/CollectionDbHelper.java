package com.renronix.wumartpda.utils.db;

import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.goods.SiteMerchColl;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏数据库（xUtils3）
 */
public class CollectionDbHelper {

    private DbManager db;

    public CollectionDbHelper() {
        x.Ext.init(PdaApplication.getInstance());
        try {
            db = x.getDb(new DbManager.DaoConfig().setDbName("pda_collection.db").setDbVersion(1));
        } catch (Exception e) {
            db = null;
        }
    }

    /**
     * 查询全部已收藏商品，无数据时返回空列表
     */
    public List<SiteMerchColl> queryCollections() {
        List<SiteMerchColl> list = null;
        try {
            if (db != null) list = db.findAll(SiteMerchColl.class);
        } catch (Exception e) {
            list = null;
        }
        return list == null ? new ArrayList<>() : list;
    }
}
