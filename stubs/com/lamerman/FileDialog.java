// Stand-in for the FileDialog library (com.lamerman): lists a folder, opens sub-folders and returns as RESULT_PATH the chosen folder (a chosen file gives its folder) or a new file's path.
package com.lamerman;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calronix.examgibdd2015.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClearNameClickListener;
import unnamed.DismissClickListener;
import unnamed.OkClickListener;
import unnamed.CancelClickListener;
import unnamed.SaveClickListener;

/**
 * Reads only the START_PATH and CAN_SELECT_DIR extras; the library's SELECTION_MODE and
 * FORMAT_FILTER extras are ignored, so every file in a folder is listed.
 */
public class FileDialog extends ListActivity {
    public static final String START_PATH = "START_PATH";
    public static final String CAN_SELECT_DIR = "CAN_SELECT_DIR";
    public static final String RESULT_PATH = "RESULT_PATH";

    private final List<File> entries = new ArrayList<File>();
    private File current;
    private File selected;
    private EditText fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_dialog_main);
        fileName = (EditText) findViewById(R.id.fdEditTextFile);
        findViewById(R.id.fdButtonSelect).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.fdButtonNew).setOnClickListener(new ClearNameClickListener(this));
        findViewById(R.id.fdButtonCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.fdButtonCreate).setOnClickListener(new SaveClickListener(this));
        String start = getIntent().getStringExtra(START_PATH);
        open(new File(start != null ? start : "/"));
    }

    private void open(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            new AlertDialog.Builder(this).setTitle("[" + dir.getName() + "] " + getText(R.string.cant_read_folder))
                    .setPositiveButton(android.R.string.ok, new DismissClickListener(this)).show();
            return;
        }
        current = dir;
        selected = getIntent().getBooleanExtra(CAN_SELECT_DIR, false) ? dir : null;
        ((TextView) findViewById(R.id.path)).setText(getText(R.string.location) + ": " + dir.getPath());
        Arrays.sort(files);
        entries.clear();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Only a parent row is added; the library also puts a row for the root folder above it.
        if (dir.getParentFile() != null) addRow(rows, dir.getParentFile(), "../");
        for (File f : files) if (f.isDirectory()) addRow(rows, f, f.getName() + "/");
        for (File f : files) if (!f.isDirectory()) addRow(rows, f, f.getName());
        setListAdapter(new SimpleAdapter(this, rows, R.layout.file_dialog_row,
                new String[] {"icon", "name"}, new int[] {R.id.fdrowimage, R.id.fdrowtext}));
    }

    private void addRow(List<Map<String, Object>> rows, File file, String name) {
        entries.add(file);
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("icon", file.isDirectory() ? R.drawable.folder : R.drawable.file);
        row.put("name", name);
        rows.add(row);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
        } else {
            selected = file;
            v.setSelected(true);
        }
    }

    /** The chosen folder or file, or null. */
    public static File a(FileDialog dialog) {
        return dialog.selected;
    }

    /** The name field of a new file. */
    public static EditText b(FileDialog dialog) {
        return dialog.fileName;
    }

    /** The path of the new file in the folder shown. */
    public static String c(FileDialog dialog) {
        return dialog.current.getPath() + "/" + dialog.fileName.getText();
    }

    /** Shows the new-file row in place of the select row. */
    public static void a(FileDialog dialog, View view) {
        dialog.findViewById(R.id.fdLinearLayoutSelect).setVisibility(View.GONE);
        dialog.findViewById(R.id.fdLinearLayoutCreate).setVisibility(View.VISIBLE);
    }

    /** Goes back from the new-file row to the select row. */
    public static void b(FileDialog dialog, View view) {
        dialog.findViewById(R.id.fdLinearLayoutCreate).setVisibility(View.GONE);
        dialog.findViewById(R.id.fdLinearLayoutSelect).setVisibility(View.VISIBLE);
    }
}
