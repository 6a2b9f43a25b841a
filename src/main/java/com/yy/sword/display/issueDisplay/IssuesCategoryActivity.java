/*
 * Shows one row per issue category held in IssuesMap. Each row displays the newest issue of its
 * category, the category's issue count and that issue's tag and description. The adapter keeps no
 * copy of the data and reads IssuesMap on every bind and count. Tapping a row opens
 * IssuesListActivity for that category's type.
 */
package com.yy.sword.display.issueDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.sword.core.report.Issue;
import com.yy.sword.display.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IssuesCategoryActivity extends Activity {
    private Adapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_list);
        setTitle("问题列表");

        initRecyclerView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity gets a new intent instead of being recreated, the rows are redrawn
        // from IssuesMap's current contents.
        adapter.notifyDataSetChanged();
    }

    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this);
        recyclerView.setAdapter(adapter);
    }



    /**
     * The item count is the number of categories in IssuesMap. The context is held weakly, so
     * context.get() returns null once the activity has been collected.
     */
    public static class Adapter extends RecyclerView.Adapter<ViewHolder> {

        WeakReference<Context> context;

        public Adapter(Context context) {
            this.context = new WeakReference<>(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context.get()).inflate(R.layout.item_issue_category_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            holder.bindPosition(position);
            // IssuesMap.put inserts at the head of each list, so this is the newest issue in the
            // category. Categories appear in the order their type was first put.
            final Issue issue = IssuesMap.getFirstIssueInCategory(position);
            holder.bind(issue);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the category's type under "issue_type". IssuesListActivity reads that
                    // extra to pick its list and title.
                    Intent intent = new Intent(context.get(), IssuesListActivity.class);
                    intent.putExtra("issue_type", issue.getType());
                    context.get().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return IssuesMap.getIssueCategoryCount();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int position;

        TextView tvTime;
        TextView tvTag;
        TextView tvCount;
        TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.time_text);
            this.tvCount = itemView.findViewById(R.id.count_text);
            this.tvContent = itemView.findViewById(R.id.content_text);
            this.tvTag = itemView.findViewById(R.id.tag_text);
        }

        public void bindPosition(int position) {
            this.position = position;
        }

        /**
         * The "time" field of the content is read as epoch milliseconds. If it is missing or not a
         * number, the parse throws and the current time is shown.
         */
        public void bind(Issue issue) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
            Date issueTimeDate = null;
            try {
                // For example, a time of "0" formats as the start of 1970 in the device's time
                // zone, while "abc" or content that is not JSON falls back to now.
                issueTimeDate = new Date(Long.parseLong(issue.getContent() != null ? issue.getContent().optString("time") : ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                issueTimeDate = new Date();
            }

            tvTime.setText("最后时间: " + sdf.format(issueTimeDate));


            // TextUtils.isEmpty treats null and empty alike, so an issue with no tag hides the tag
            // view rather than showing an empty label.
            if (TextUtils.isEmpty(issue.getTag())) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(issue.getTag());
            }


            // Shows how many issues the category holds, looked up by the issue's type at bind
            // time.
            tvCount.setText(IssuesMap.getCategoryIssuesCount(issue.getType()) + "");
            tvContent.setText(issue.getDesc());
        }


    }
}
