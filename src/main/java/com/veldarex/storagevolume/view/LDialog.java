/*
 * Shows a list of strings in an AlertDialog backed by a RecyclerView and reports the tapped index.
 * showListDialog inflates the layout, shows the dialog and then attaches a ListDialogAdapter. Each
 * row calls a wrapping listener, which passes the position to the caller's listener and then
 * dismisses the dialog, so every tap both reports the index and closes the dialog.
 */
package com.veldarex.storagevolume.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarex.storagevolume.R;

public class LDialog {

    public interface ListDialogOnClickListener {
        void onClickItem(int pos);
    }

    public static AlertDialog showListDialog(Context context, String[] items, ListDialogOnClickListener listener) {
        View viewCustom = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(viewCustom);

        AlertDialog dialog = builder.create();
        dialog.show();

        // The caller's listener runs before dismiss, so the dialog is still showing while the
        // caller handles the tap.
        ListDialogAdapter adapter = new ListDialogAdapter(context, items, new ListDialogOnClickListener() {
            @Override
            public void onClickItem(int pos) {
                listener.onClickItem(pos);
                dialog.dismiss();
            }
        });

        // The RecyclerView lives in the inflated custom view, so it can be wired up after show()
        // using the same view reference.
        RecyclerView recyclerView = viewCustom.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return dialog;
    }

    public static class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.ListDialogViewHolder> {

        private Context context;
        private String[] items;
        private ListDialogOnClickListener listener;

        public ListDialogAdapter(Context context, String[] items, ListDialogOnClickListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ListDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_dialog_item, parent, false);
            ListDialogViewHolder holder = new ListDialogViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ListDialogViewHolder holder, int position) {
            String item = items[position];
            // The click handler captures the position being bound; a null entry in items still
            // gets a row, and that row still responds to taps.
            holder.layout.setOnClickListener(view -> listener.onClickItem(position));
            if (item != null) {
                holder.message.setText(item);
            } else {
                // A recycled row must not keep the text of the item it showed before.
                holder.message.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // items must be non-null; its length sets the row count, and null entries are counted
            // too.
            return items.length;
        }

        public class ListDialogViewHolder extends RecyclerView.ViewHolder {

            View layout;
            TextView message;

            public ListDialogViewHolder(@NonNull View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                message = itemView.findViewById(R.id.txt_message);
            }
        }
    }
}
