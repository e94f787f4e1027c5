/*
 * Base screen contract plus five callbacks, each given a SiteMangBean, covering tag info, tag
 * checks, and deleting one tag or all tags.
 */
package com.renronix.wumartpda.view;

import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface PriceTagCheckView<P> extends EmptyGoodsView<P> {

    void processTagInfo(SiteMangBean data);

    void processTagCheck(SiteMangBean data);

    /**
     * 删除单个
     */
    void processDelOneTag(SiteMangBean data);

    void processAllTag(SiteMangBean data);

    void processDelAllTag(SiteMangBean data);

}
