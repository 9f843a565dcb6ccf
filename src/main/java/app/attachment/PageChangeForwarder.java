/*
 * Passes ViewPager page selections on to the owning AttachmentFragment's callback and ignores
 * scroll events; when no callback is set, the selection is dropped.
 */
package app.attachment;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    public final AttachmentFragment owner;

    public PageChangeForwarder(AttachmentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        AttachmentFragment owner = this.owner;
        if(owner.callback != null) {
            owner.callback.onPageSelected(position);
        }
    }
}
