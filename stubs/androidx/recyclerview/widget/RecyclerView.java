package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView (AAR only): a ViewGroup, inflatable from a layout, that
 * shows one child view per adapter item, in rows of the layout manager's span count (one item per row without a
 * grid). No scrolling and no view recycling: the lists it shows are short.
 */
public class RecyclerView extends ViewGroup {

    private Adapter<?> adapter;
    private LayoutManager layout;
    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        // Creates every item's view at once; the real RecyclerView binds only the visible items
        // during layout and reuses their views.
        rebuild();
    }

    /** Creates and binds a fresh view for every adapter item. */
    private <VH extends ViewHolder> void rebuild() {
        removeAllViews();
        @SuppressWarnings("unchecked")
        Adapter<VH> a = (Adapter<VH>) adapter;
        if (a == null) {
            return;
        }
        for (int i = 0; i < a.getItemCount(); i++) {
            VH holder = a.onCreateViewHolder(this, a.getItemViewType(i));
            a.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    private int spanCount() {
        return layout == null ? 1 : layout.spanCount();
    }

    private int spanSize(int position) {
        // Clamped here, where the real GridLayoutManager throws when an item needs more spans than
        // it has.
        return layout == null ? 1 : Math.min(layout.spanSize(position), spanCount());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int count = getChildCount();
        lefts = new int[count];
        tops = new int[count];
        boolean freeWidth = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED;
        int inner = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int spans = spanCount();
        int column = 0;
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        int rowWidth = 0;
        int maxWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int span = spanSize(i);
            if (column + span > spans) {
                // next row
                rowTop += rowHeight;
                column = 0;
                rowHeight = 0;
                rowWidth = 0;
            }
            int childWidthSpec = freeWidth ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(inner * span / spans, MeasureSpec.EXACTLY);
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            lefts[i] = getPaddingLeft() + (freeWidth ? rowWidth : inner * column / spans);
            tops[i] = rowTop;
            column += span;
            rowWidth += child.getMeasuredWidth();
            maxWidth = Math.max(maxWidth, rowWidth);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = rowTop + rowHeight + getPaddingBottom();
        int width = freeWidth ? maxWidth + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
            View child = getChildAt(i);
            child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
        }
    }

    /** Makes the views for the items of a data set. */
    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Rebuilds the views of the RecyclerView this adapter is set on. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    /** Holds the view of one item. */
    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Decides how items are placed; this base one puts one item per row. */
    public abstract static class LayoutManager {

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }
}
