/*
 * Holds the whole category-to-scripts JSON and shows one category at a time: showCategory parses
 * that category's array into BgmBean items and rebinds. The constructor reads activity.caseNames,
 * so that list must already be filled when the adapter is made, or the list starts empty. Row taps
 * pass the tapped item to CaseListActivity.onCaseSelected.
 */
package cases;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * Sample scripts of one category of the /api/case_list reply ({category: [case...]}, the cases
 * shaped like BgmBean: CaseTitle, CaseContent). Starts on the first category; tapping a script
 * hands it to the activity.
 */
public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseHolder> {
    public final CaseListActivity activity;
    public final LayoutInflater inflater;
    public final JSONObject cases;
    /**
     * Starts as an empty list, not null, so nothing shows before a category is chosen.
     */
    public List<BgmBean> items = new ArrayList<>();

    public CaseAdapter(CaseListActivity activity, Context context, JSONObject cases) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.cases = cases;
        // Example: with caseNames [a, b] the list opens on a's scripts; a later tab tap on b calls
        // showCategory(b).
        if (!activity.caseNames.isEmpty()) {
            showCategory(activity.caseNames.get(0));
        }
    }

    public void showCategory(String name) {
        // A name absent from cases gives a null string to parse; getItemCount's null check keeps
        // the list empty rather than failing.
        items = JSON.parseArray(cases.getString(name), BgmBean.class);
        // The whole list is replaced, so a full rebind is needed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseHolder(inflater.inflate(R.layout.item_case, parent, false));
    }

    @Override
    public void onBindViewHolder(CaseHolder holder, int position) {
        BgmBean bean = items.get(position);
        holder.title.setText(bean.CaseTitle);
        holder.content.setText(bean.CaseContent);
    }

    public class CaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView content;

        public CaseHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_case_name);
            content = itemView.findViewById(R.id.tv_case_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Taps on rows no longer in the adapter are ignored.
            if (position != RecyclerView.NO_POSITION) {
                activity.onCaseSelected(items.get(position));
            }
        }
    }
}
