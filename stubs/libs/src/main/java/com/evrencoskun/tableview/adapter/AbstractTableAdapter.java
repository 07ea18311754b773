// Stand-in for TableView (com.evrencoskun.library:tableview, not served by the registry): the adapter
// holding column headers, row headers and cells; its TableView lays them out as a grid.
package com.evrencoskun.tableview.adapter;

import android.view.View;
import android.view.ViewGroup;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each change of items, and each attachment to a table, rebuilds every view of the TableView at
 * once and on the calling thread. In the library, RecyclerViews create and bind only the views on
 * screen.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {
    private List<CH> columnHeaders = new ArrayList<>();
    private List<RH> rowHeaders = new ArrayList<>();
    private List<List<C>> cells = new ArrayList<>();
    private TableView tableView;

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, CH columnHeaderItemModel, int columnPosition);
    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, RH rowHeaderItemModel, int rowPosition);
    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindCellViewHolder(AbstractViewHolder holder, C cellItemModel, int columnPosition, int rowPosition);
    public abstract View onCreateCornerView(ViewGroup parent);
    public abstract int getColumnHeaderItemViewType(int position);
    public abstract int getRowHeaderItemViewType(int position);
    public abstract int getCellItemViewType(int position);

    public void setTableView(TableView tableView) { this.tableView = tableView; notifyDataSetChanged(); }

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        columnHeaders = columnHeaderItems != null ? columnHeaderItems : new ArrayList<>();
        rowHeaders = rowHeaderItems != null ? rowHeaderItems : new ArrayList<>();
        cells = cellItems != null ? cellItems : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<CH> getColumnHeaderItems() { return columnHeaders; }
    public List<RH> getRowHeaderItems() { return rowHeaders; }
    public List<List<C>> getCellItems() { return cells; }
    public CH getColumnHeaderItem(int position) { return position >= 0 && position < columnHeaders.size() ? columnHeaders.get(position) : null; }
    public RH getRowHeaderItem(int position) { return position >= 0 && position < rowHeaders.size() ? rowHeaders.get(position) : null; }

    public C getCellItem(int columnPosition, int rowPosition) {
        if (rowPosition < 0 || rowPosition >= cells.size()) return null;
        List<C> row = cells.get(rowPosition);
        return row != null && columnPosition >= 0 && columnPosition < row.size() ? row.get(columnPosition) : null;
    }

    /** Rebuilds the table's views from the items. */
    public void notifyDataSetChanged() { if (tableView != null) tableView.rebuild(); }
}
