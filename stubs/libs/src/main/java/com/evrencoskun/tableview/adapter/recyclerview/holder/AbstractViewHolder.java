// Stand-in for TableView (com.evrencoskun.library:tableview, not served by the registry): a cell's holder.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) { super(itemView); }
}
