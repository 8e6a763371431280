/*
 * Shows file names in a RecyclerView and reports a row tap to IFileHandler with the row's position
 * and name. The adapter does not move the highlight itself: only setSelectPosition moves it, and
 * clickDefault merely reports row 0 to the handler as if it had been tapped.
 */
package selvaza.vojtech.ftpclient.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import selvaza.vojtech.ftpclient.R;

import java.util.List;

/**
 * 文件名列表，点击一行回调 IFileHandler，当前打开的行高亮
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    private final Context context;
    private final List<String> names;
    private final IFileHandler handler;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public FileListAdapter(Context context, List<String> names, IFileHandler handler) {
        this.context = context;
        this.names = names;
        this.handler = handler;
    }

    /**
     * 默认打开第一个文件
     */
    public void clickDefault() {
        if (names.size() > 0) {
            handler.FileNameOnClick(0, names.get(0));
        }
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // Every row is rebound, so the old highlight clears as the new one is drawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = names.get(position);
        holder.tvFileName.setText(name);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                position == selectPosition ? R.color.file_selected : R.color.file_normal));
        // The position is read at click time, so a row that has moved reports its current index.
        holder.itemView.setOnClickListener(v -> handler.FileNameOnClick(holder.getAdapterPosition(), name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFileName;

        ViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
        }
    }

    public interface IFileHandler {
        void FileNameOnClick(int position, String name);
    }
}
