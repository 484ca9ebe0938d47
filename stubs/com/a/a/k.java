// Stand-in for the RecyclerView skeleton screen (com.a.a.k): placeholder rows until b() puts the list's own adapter back.
package com.a.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class k {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;

    k(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int count, int layoutId) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {};
            }

            // Binds nothing; the library's adapter starts a shimmer on each bound row when shimmer
            // is on.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
    }

    public void b() {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
