/*
 * Reads saved SiteMerchColl entries from the local xUtils database pda_collection.db. The
 * constructor initialises xUtils with the application instance, and queryCollections opens the
 * database through the shared config and loads every row.
 */
package com.renronix.wumartpda.utils.db;

import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.goods.SiteMerchColl;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏数据库（xUtils3）
 */
public class CollectionDbHelper {

    private final DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName("pda_collection.db").setDbVersion(1);

    public CollectionDbHelper() {
        x.Ext.init(PdaApplication.getInstance());
    }

    /**
     * 查询全部已收藏商品，无数据时返回空列表
     */
    public List<SiteMerchColl> queryCollections() {
        List<SiteMerchColl> list = null;
        try {
            list = x.getDb(config).findAll(SiteMerchColl.class);
        } catch (DbException e) {
            // 读取失败按无数据处理
        }
        // Both a null result and a DbException end as a new empty list, so callers never receive
        // null.
        return list == null ? new ArrayList<>() : list;
    }
}
