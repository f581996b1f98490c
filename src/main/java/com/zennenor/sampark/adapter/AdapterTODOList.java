/*
 * Shows to-do items as display-only rows of priority, title, description and a due-date line. The
 * due date goes through CommonFunctions.getFormattedDate and is placed into the due_on string
 * resource, which is why the adapter keeps mContext. The rows have no click handling.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelTODOObject;
import com.zennenor.sampark.utils.CommonFunctions;

import java.util.List;

/** The user's to-do items: priority, title, description and due date. */
public class AdapterTODOList extends RecyclerView.Adapter<AdapterTODOList.MyViewHolder> {

    private Context mContext;
    private List<ModelTODOObject> todoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textTodoPriority, textTodoTitle, textTodoDescription, textTodoDueDate;

        public MyViewHolder(View view) {
            super(view);
            textTodoPriority = view.findViewById(R.id.textTodoPriority);
            textTodoTitle = view.findViewById(R.id.textTodoTitle);
            textTodoDescription = view.findViewById(R.id.textTodoDescription);
            textTodoDueDate = view.findViewById(R.id.textTodoDueDate);
        }
    }

    public AdapterTODOList(Context mContext, List<ModelTODOObject> todoList) {
        this.mContext = mContext;
        this.todoList = todoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelTODOObject todo = todoList.get(position);
        holder.textTodoPriority.setText(todo.getPriority());
        holder.textTodoTitle.setText(todo.getTitle());
        holder.textTodoDescription.setText(todo.getDescription());
        // The formatted date fills the placeholder in due_on. The label's wording therefore comes
        // from resources and the date text from getFormattedDate, and both are produced again on
        // every bind.
        holder.textTodoDueDate.setText(mContext.getString(R.string.due_on, CommonFunctions.getFormattedDate(todo.getDueDate())));
    }

    @Override
    public int getItemCount() {
        // The size of the list passed to the constructor; the adapter keeps that same reference,
        // so the count follows the caller's changes.
        return todoList.size();
    }
}
