/*
 * Lists every issue of the one category named by the "issue_type" intent extra, newest first, as
 * rows that expand and collapse. Each row shows its time, its description and a reverse index. The
 * full content is rendered as HTML by ParseIssueUtil only while the row is expanded. The newest
 * row starts expanded, and tapping any row toggles it. Both the row count and the row data are
 * read from IssuesMap live on each bind.
 */
package com.yy.sword.display.issueDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 问题列表
 */
public class IssuesListActivity extends Activity {
    private String issueType;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_list);

        Intent intent = getIntent();
        // With no intent, issueType stays null and the RecyclerView gets no adapter, so the screen
        // stays empty.
        if (intent != null) {
            issueType = intent.getStringExtra("issue_type");
            setTitle(issueType);
            initRecyclerView();
        }

    }

    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The category is fixed when the adapter is built. Issues added later appear only once the
        // adapter is rebound.
        recyclerView.setAdapter(new Adapter(this, issueType));
    }

    public static class Adapter extends RecyclerView.Adapter<ViewHolder> {

        WeakReference<Context> context;
        private String issueType;

        public Adapter(Context context, String issueType) {
            this.context = new WeakReference<>(context);
            this.issueType = issueType;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context.get()).inflate(R.layout.item_issue_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            holder.bindPosition(position);
            // Position 0 is the newest issue, because IssuesMap.put inserts at index 0.
            final Issue issue = IssuesMap.get(issueType).get(position);
            holder.bind(issue);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row's expanded state. The holder's isShow flag decides which way
                    // it goes.
                    if (!holder.isShow) {
                        holder.showIssue(issue);
                    } else {
                        holder.hideIssue();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the current size of the category's list, so it grows as issues arrive.
            return IssuesMap.getCategoryIssuesCount(issueType);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        TextView tvTime;
        TextView tvType;
        TextView tvDesc;
        TextView tvContent;
        TextView tvIndex;
        ImageView ivUnfold;

        /**
         * True while the content view is expanded. bind, showIssue, hideIssue and the click
         * listener all read or set it.
         */
        private boolean isShow = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvTime = itemView.findViewById(R.id.item_time);
            this.tvDesc = itemView.findViewById(R.id.item_desc);
            this.tvType = itemView.findViewById(R.id.item_type);
            this.tvContent = itemView.findViewById(R.id.item_content);
            this.tvIndex = itemView.findViewById(R.id.item_index);
            this.ivUnfold = itemView.findViewById(R.id.icon_unfold);
        }

        /**
         * Marks position 0 as expanded, so the newest issue opens with its content shown, and any
         * other position as collapsed. This must run before bind, which reads both isShow and
         * position.
         */
        public void bindPosition(int position) {
            isShow = position == 0;
            this.position = position;
        }

        public void bind(Issue issue) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
            Date issueTimeDate = null;
            try {
                // The "time" content field is parsed as epoch milliseconds. If it is missing or
                // not numeric, or the content is not JSON, the current time is shown instead.
                issueTimeDate = new Date(Long.parseLong(issue.getContent() != null ? issue.getContent().optString("time") : ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                issueTimeDate = new Date();
            }

            String time = "<font color= \"#FFCC32\"><b>IssueTime:</b></font> " + sdf.format(issueTimeDate);
            // Html.fromHtml renders the coloured bold label in front of the formatted time.
            tvTime.setText(Html.fromHtml(time));


            // A null or empty description hides the description view entirely.
            if (TextUtils.isEmpty(issue.getDesc())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                String desc = "<font color= \"#FFCC32\"><b>Desc:</b></font> " + issue.getDesc();
                tvDesc.setText(Html.fromHtml(desc));
            }

            // The number counts down from the category size. With 5 issues, position 0 shows "5"
            // and position 4 shows "1", so the newest issue carries the highest number.
            tvIndex.setText(IssuesMap.getCategoryIssuesCount(issue.getType()) - position + "");
            // The three newest rows are coloured red, green and blue, and all older rows gray.
            tvIndex.setTextColor(getColor(position));


            if (isShow) {
                showIssue(issue);
            } else {
                hideIssue();
            }
        }


        public void showIssue(Issue issue) {
            // Content is built only when the row expands. onlyShowContent is true, so the tag,
            // type and key header is left out, and the HTML-formatted text is rendered by
            // Html.fromHtml.
            tvContent.setText(Html.fromHtml(ParseIssueUtil.parseIssue(issue, true)));
            tvContent.setVisibility(View.VISIBLE);
            ivUnfold.setVisibility(View.GONE);

            isShow = true;
        }

        public void hideIssue() {
            // Collapsing hides the content and brings back the unfold icon as the cue to expand.
            tvContent.setVisibility(View.GONE);
            ivUnfold.setVisibility(View.VISIBLE);

            isShow = false;
        }


        /**
         * Maps a row position to its index colour. For example, pos 2 gives blue and pos 7 gives
         * gray.
         */
        public int getColor(int pos) {
            switch (pos) {
                case 0:
                    return Color.RED;
                case 1:
                    return Color.GREEN;
                case 2:
                    return Color.BLUE;
                default:
                    return Color.GRAY;
            }
        }
    }
}
