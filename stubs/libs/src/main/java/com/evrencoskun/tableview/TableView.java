// Stand-in for TableView (com.evrencoskun.library:tableview, not served by the registry): the grid,
// laid out as a TableLayout (corner + column headers on the first row, a row header then the cells on
// each other row) inside vertical and horizontal scroll views.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import java.util.List;

/**
 * Builds every header and cell view in one pass each time its adapter changes, and keeps them all.
 * The library instead shows them through RecyclerViews that create and bind only the views in
 * sight.
 */
public class TableView extends FrameLayout {
    private final TableLayout table;
    private AbstractTableAdapter<?, ?, ?> adapter;

    public TableView(Context context) { this(context, null); }
    public TableView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public TableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        table = new TableLayout(context);
        HorizontalScrollView h = new HorizontalScrollView(context);
        h.addView(table);
        ScrollView v = new ScrollView(context);
        v.addView(h);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AbstractTableAdapter getAdapter() { return adapter; }

    public void setAdapter(AbstractTableAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.setTableView(this); else table.removeAllViews();
    }

    /** The view of a cell, or null. Row -1 is the column header row, column -1 the row header column. */
    public View getCellView(int column, int row) {
        TableRow r = (TableRow) table.getChildAt(row + 1);
        return r == null ? null : r.getChildAt(column + 1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void rebuild() {
        table.removeAllViews();
        AbstractTableAdapter a = adapter;
        if (a == null) return;
        Context c = getContext();
        TableRow head = new TableRow(c);
        table.addView(head);
        head.addView(a.onCreateCornerView(head));
        List ch = a.getColumnHeaderItems();
        for (int i = 0; i < ch.size(); i++) {
            AbstractViewHolder vh = a.onCreateColumnHeaderViewHolder(head, a.getColumnHeaderItemViewType(i));
            head.addView(vh.itemView);
            a.onBindColumnHeaderViewHolder(vh, ch.get(i), i);
        }
        List<List> cells = a.getCellItems();
        List rh = a.getRowHeaderItems();
        for (int r = 0; r < Math.max(cells.size(), rh.size()); r++) {
            TableRow row = new TableRow(c);
            table.addView(row);
            AbstractViewHolder rvh = a.onCreateRowHeaderViewHolder(row, a.getRowHeaderItemViewType(r));
            row.addView(rvh.itemView);
            a.onBindRowHeaderViewHolder(rvh, a.getRowHeaderItem(r), r);
            List cs = r < cells.size() ? cells.get(r) : null;
            for (int col = 0; cs != null && col < cs.size(); col++) {
                AbstractViewHolder cvh = a.onCreateCellViewHolder(row, a.getCellItemViewType(col));
                row.addView(cvh.itemView);
                a.onBindCellViewHolder(cvh, cs.get(col), col, r);
            }
        }
    }
}
