/*
 * Three-step region picker fed by a comma-separated raw resource. Each tap appends a name to a
 * path and lists the distinct names at the next depth among rows whose leading names match that
 * path. After the third choice, the path goes into Const.pName, cName and tName and the screen
 * closes.
 */
package com.selnolin.mama.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.share.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 选择所在区域：省、市、县依次选择，结果放入 Const.pName/cName/tName
public class LocCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // res/raw/region 每行 "省,市,县"
    private final List<String[]> regions = new ArrayList<>();
    /**
     * Path of names chosen so far, one per level; its size is the current depth.
     */
    private final List<String> chosen = new ArrayList<>();
    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("选择区域");
        setContentView(R.layout.activity_loc_city);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.region), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                // Blank lines are skipped. Only the whole line is trimmed, so a space after a
                // comma stays part of the next name.
                if (!line.trim().isEmpty()) {
                    regions.add(line.trim().split(","));
                }
            }
            reader.close();
        } catch (IOException e) {
            // On a read failure the rows read so far are kept, and the list may be empty.
            e.printStackTrace();
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        showLevel();
    }

    // 列出已选上级之下的下一级
    private void showLevel() {
        items.clear();
        int level = chosen.size();
        for (String[] region : regions) {
            // Example: rows [A,X,1], [A,X,2], [A,Y,3] with chosen [A] give level 1. Each row's
            // first element equals [A], and contains drops the repeated X, so items become [X, Y]
            // in file order.
            if (region.length > level && !items.contains(region[level]) && chosen.equals(Arrays.asList(region).subList(0, level))) {
                items.add(region[level]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the items currently listed, which showLevel rebuilt after the previous
        // tap.
        chosen.add(items.get(position));
        // With fewer than three names chosen, the next level is listed and the screen stays open.
        if (chosen.size() < 3) {
            showLevel();
            return;
        }
        Const.pName = chosen.get(0);
        Const.cName = chosen.get(1);
        Const.tName = chosen.get(2);
        finish();
    }
}
