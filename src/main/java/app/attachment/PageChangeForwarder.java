package app.attachment;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards page selection from the pager to the owner's callback. Scroll and scroll-state events
 * are ignored.
 */
public final class PageChangeForwarder implements ViewPager.h {
    public final AttachmentFragment owner;

    public PageChangeForwarder(AttachmentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override  // androidx.viewpager.widget.ViewPager$h
    public final void a(int position, float offset, int offsetPixels) {
    }

    @Override  // androidx.viewpager.widget.ViewPager$h
    public final void c(int state) {
    }

    @Override  // androidx.viewpager.widget.ViewPager$h
    public final void d(int position) {
        AttachmentFragment owner = this.owner;
        // The callback may be null. It is read on each event, so a callback set later still
        // receives the pages selected after that.
        if(owner.callback != null) {
            owner.callback.onPageSelected(position);
        }
    }
}
