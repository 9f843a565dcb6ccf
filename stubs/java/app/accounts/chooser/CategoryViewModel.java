package app.accounts.chooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for the sign-in SDK's account list adapter (the SDK is not served), under the name the
 * account chooser calls it by: one row per stored account, its name and email. The listener has
 * no calls; expanded is the chooser's manage mode, which the rows do not change with.
 */
public class CategoryViewModel extends RecyclerView.Adapter<CategoryViewModel.Row> {

    public interface Listener {
    }

    public final Context context;
    public final ArrayList<UserAccount> accounts;
    public final Listener listener;
    public boolean expanded;

    public CategoryViewModel(Context context, ArrayList<UserAccount> accounts, Listener listener) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        UserAccount account = accounts.get(position);
        ((TextView) row.itemView).setText(account.displayName + "\n" + account.email);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static class Row extends RecyclerView.ViewHolder {
        public Row(View itemView) {
            super(itemView);
        }
    }
}
