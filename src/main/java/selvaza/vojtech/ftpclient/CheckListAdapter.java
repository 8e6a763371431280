/*
 * Shows a list of CheckBean questions, each as a subject text with two to four answer check boxes.
 * getView inflates or recycles a row and fills it from the bean at that position. It restores the
 * ticks from a map owned by the adapter, so the state lives in the adapter and not in the recycled
 * views. The list is held by reference, so changes to it appear after the next
 * notifyDataSetChanged.
 */
package selvaza.vojtech.ftpclient;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import selvaza.vojtech.ftpclient.entity.CheckBean;

import java.util.List;

public class CheckListAdapter extends BaseAdapter {

    /**
     * Holds only the row being filled by the latest getView call. It is reassigned on every call
     * and carries no state between rows.
     */
    private ViewHolder holder;

    private final Context context;

    /**
     * Kept as a reference, not a copy. getCount and getView read its current size and contents.
     */
    List<CheckBean> checkBeanList;

    // The ticked answers, keyed by position * 4 + answer index, so a recycled row shows its own.
    private final SparseBooleanArray checked = new SparseBooleanArray();

    public CheckListAdapter(Context context, List<CheckBean> checkBeanList) {
        this.context = context;
        this.checkBeanList = checkBeanList;
    }
    @Override
    public int getCount() {
        return checkBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row finds its five views once and stores them in the tag. A recycled row reuses
        // them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_check_list_view, parent, false);
            holder.subject = convertView.findViewById(R.id.subject);
            holder.a1 = convertView.findViewById(R.id.a1);
            holder.a2 = convertView.findViewById(R.id.a2);
            holder.a3 = convertView.findViewById(R.id.a3);
            holder.a4 = convertView.findViewById(R.id.a4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CheckBean checkBean = checkBeanList.get(position);

        holder.subject.setText(checkBean.subject);
        // Every bean needs at least two answers: with fewer, answer.get(1) throws.
        holder.a1.setText(checkBean.answer.get(0));
        holder.a2.setText(checkBean.answer.get(1));

        // The third and fourth boxes are hidden rather than left with text from a recycled row.
        if (checkBean.answer.size()>2){
            holder.a3.setText(checkBean.answer.get(2));
            holder.a3.setVisibility(View.VISIBLE);
        }else {
            holder.a3.setVisibility(View.GONE);
        }

        if (checkBean.answer.size()>3){
            holder.a4.setText(checkBean.answer.get(3));
            holder.a4.setVisibility(View.VISIBLE);
        }else {
            holder.a4.setVisibility(View.GONE);
        }

        // Hidden boxes still get their slot, so all four keys are restored even when the row shows
        // only two answers.
        CheckBox[] boxes = {holder.a1, holder.a2, holder.a3, holder.a4};
        for (int i = 0; i < boxes.length; i++) {
            // For position 3 and the third box (i = 2) the key is 3 * 4 + 2 = 14.
            int key = position * boxes.length + i;
            // The listener is removed before setChecked. Otherwise the old listener, which is
            // still tied to the row's previous position, would write the restored value under that
            // other key.
            boxes[i].setOnCheckedChangeListener(null);
            boxes[i].setChecked(checked.get(key));
            // The lambda captures this row's key, so later ticks update only this position's
            // entry.
            boxes[i].setOnCheckedChangeListener((box, isChecked) -> checked.put(key, isChecked));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView subject;
        private CheckBox a1;
        private CheckBox a2;
        private CheckBox a3;
        private CheckBox a4;
    }

}
