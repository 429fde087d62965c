package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for androidx.recyclerview.widget.GridLayoutManager (AAR only): lays the RecyclerView's items in rows of
 * spanCount spans, each item taking the spans its SpanSizeLookup gives (1 by default).
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        // No check here; the real GridLayoutManager throws for a span count below 1.
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
    }

    /** Tells how many spans the item at a position takes. */
    public abstract static class SpanSizeLookup {

        public abstract int getSpanSize(int position);
    }
}
