/*
 * Holds one list row's views, looked up by id once in the constructor so binding code can reuse
 * them.
 */
package com.ixsafen.dznews.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;

public class QuizCommitListViewHolder extends RecyclerView.ViewHolder{
    public TextView textView_name;
    public View view;
    public QuizCommitListViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the layout lacks this id, and the cast lets that null
        // through.
        textView_name = (TextView) itemView.findViewById(R.id.quiz_commit_list_item_txt);
        view = itemView.findViewById(R.id.quiz_commit_list_item);
    }
}
