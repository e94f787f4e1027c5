// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout), which no registry serves: a plain
// vertical LinearLayout with no pull gesture, scroll-to-load or header art; beginRefreshing() hands
// the work to the delegate, and the end calls have no indicator to stop.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Nothing here scrolls to load more, so this is not called. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void beginRefreshing() {
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
    }

    public void endLoadingMore() {
    }

    /** There is no pull gesture here to turn off. */
    public void setPullDownRefreshEnable(boolean enable) {
    }
}
