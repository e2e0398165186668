// Stand-in for RecyclerViewManager's RefreshRecyclerViewAdapter: the user's adapter with header and footer views around it.
package recycleViewRefreshLibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public interface OnItemClickListener {
		void onItemClick(RecyclerView.ViewHolder holder, int position);
	}

	private static final int TYPE_HEADER = -1000, TYPE_FOOTER = -2000;

	private final RecyclerView.Adapter inner;
	private final List<View> headers, footers;
	private final OnItemClickListener clickListener;

	public RefreshRecyclerViewAdapter(RecyclerView.Adapter inner, List<View> headers, List<View> footers, OnItemClickListener clickListener) {
		this.inner = inner;
		this.headers = headers;
		this.footers = footers;
		this.clickListener = clickListener;
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int start, int count) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeInserted(int start, int count) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeRemoved(int start, int count) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeMoved(int from, int to, int count) {
				notifyDataSetChanged();
			}
		});
	}

	public boolean isHeaderOrFooter(int position) {
		return position < headers.size() || position >= headers.size() + inner.getItemCount();
	}

	public int getHeaderCount() {
		return headers.size();
	}

	public void setFootersVisible(boolean visible) {
		for (View v : footers) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return headers.size() + inner.getItemCount() + footers.size();
	}

	@Override
	public int getItemViewType(int position) {
		int items = inner.getItemCount();
		if (position < headers.size()) {
			return TYPE_HEADER - position;
		}
		if (position >= headers.size() + items) {
			return TYPE_FOOTER - (position - headers.size() - items);
		}
		return inner.getItemViewType(position - headers.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
			return wrap(parent, headers.get(TYPE_HEADER - viewType));
		}
		if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - footers.size()) {
			return wrap(parent, footers.get(TYPE_FOOTER - viewType));
		}
		final RecyclerView.ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
		if (clickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						clickListener.onItemClick(holder, position - headers.size());
					}
				}
			});
		}
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!isHeaderOrFooter(position)) {
			inner.onBindViewHolder(holder, position - headers.size());
		}
	}

	private static RecyclerView.ViewHolder wrap(ViewGroup parent, View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		FrameLayout box = new FrameLayout(parent.getContext());
		box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new RecyclerView.ViewHolder(box) {
		};
	}
}
