// Stand-in for the unserved JDAddressSelector library (chihane): picks one item per level (province,
// city, district...) down to `deep` levels. A row of tabs shows the choices made (a tab goes back to
// its level) and a list shows the current level's items, which the DataProvider gives for the item
// chosen above. Choosing at the last level, or reaching a level with no items, ends the selection.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private static final int COLOR_SELECTED = Color.parseColor("#E4393C");

    private final Context context;
    private final int deep;
    private final List<List<ISelectAble>> levels = new ArrayList<>();
    private final ISelectAble[] selected;
    private int currentDeep;
    private DataProvider dataProvider;
    private SelectedListener listener;
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final ItemAdapter adapter = new ItemAdapter();

    public Selector(Context context, int deep) {
        this.context = context;
        this.deep = deep;
        this.selected = new ISelectAble[deep];
        for (int i = 0; i < deep; i++) {
            levels.add(new ArrayList<ISelectAble>());
        }
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(context);
        tabs = new LinearLayout(context);
        top.addView(tabs, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = textView("关闭", Color.GRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        top.addView(close);
        view.addView(top);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(levels.get(currentDeep).get(position));
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View getView() {
        return view;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        load(0, 0);
    }

    public void setSelectedListener(SelectedListener listener) {
        this.listener = listener;
    }

    private void load(final int level, int preId) {
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                if (data == null || data.isEmpty()) {
                    if (level > 0) {
                        finish(level);
                    }
                    return;
                }
                levels.set(level, data);
                currentDeep = level;
                refresh();
            }
        });
    }

    private void choose(ISelectAble item) {
        selected[currentDeep] = item;
        for (int i = currentDeep + 1; i < deep; i++) {
            selected[i] = null;
            levels.set(i, new ArrayList<ISelectAble>());
        }
        if (currentDeep + 1 < deep) {
            load(currentDeep + 1, item.getId());
        } else {
            refresh();
            finish(deep);
        }
    }

    /** 报告前 count 级的选择 */
    private void finish(int count) {
        ArrayList<ISelectAble> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            result.add(selected[i]);
        }
        refresh();
        if (listener != null) {
            listener.onAddressSelected(result);
        }
    }

    private void refresh() {
        tabs.removeAllViews();
        for (int i = 0; i <= currentDeep; i++) {
            final int level = i;
            boolean chosen = selected[i] != null;
            TextView tab = textView(chosen ? selected[i].getName() : "请选择", i == currentDeep ? COLOR_SELECTED : Color.BLACK);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDeep = level;
                    refresh();
                }
            });
            tabs.addView(tab);
        }
        adapter.notifyDataSetChanged();
    }

    private TextView textView(String text, int color) {
        TextView textView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return levels.get(currentDeep).size();
        }

        @Override
        public Object getItem(int position) {
            return levels.get(currentDeep).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ISelectAble item = levels.get(currentDeep).get(position);
            return textView(item.getName(), item == selected[currentDeep] ? COLOR_SELECTED : Color.BLACK);
        }
    }
}
