/*
 * Exercises the report screen after installed apps and usage events are seeded. ReportActivity
 * builds a table of today's sessions, and the helpers read it back as rows of cell text. The first
 * test sorts by time through the toolbar popup and shares a workbook through a chooser whose
 * content URI points at a file in the app's Documents/Reports folder. It then switches the date
 * strip to yesterday and downloads that day's workbook; both workbooks are read back with jxl. The
 * second test only checks that the plain report screen shows its title.
 */
package com.pritenia.appusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.pritenia.appusage.reports.ReportActivity;
import com.pritenia.appusage.reports.ReportPOIActivity;
import com.pritenia.appusage.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/** The report table, its sorting, sharing and download, and the plain report screen. */
public class ReportTest extends UsageHost {

    /** Each data row's cells, below the date title, the letters and the titles. */
    private static List<List<String>> table(ReportActivity activity) {
        TableLayout table = activity.findViewById(ViewIds.reportTable);
        List<List<String>> rows = new ArrayList<>();
        // Starts at child 3 because the first three children are the date title, the letters row
        // and the column titles; each later child is read as a TableRow of TextViews.
        for (int i = 3; i < table.getChildCount(); i++) {
            List<String> cells = new ArrayList<>();
            for (int j = 0; j < ((TableRow) table.getChildAt(i)).getChildCount(); j++) {
                cells.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(j)).getText().toString());
            }
            rows.add(cells);
        }
        return rows;
    }

    private static List<String> workbookRow(File file, int row) throws Exception {
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        List<String> cells = new ArrayList<>();
        // Reads columns 0 to 3 of the given zero-based row of the first sheet.
        for (int j = 0; j < 4; j++) {
            cells.add(sheet.getCell(j, row).getContents());
        }
        return cells;
    }

    @Test
    public void tableSortShareAndDownload() throws Exception {
        long now = System.currentTimeMillis();
        install("com.example.maps", "Maps");
        install("com.example.mail", "Mail");
        use("com.example.maps", now - 20 * MINUTE, now - 15 * MINUTE);
        use("com.example.mail", now - 12 * MINUTE, now - 2 * MINUTE);
        // The start of yesterday is today's midnight minus one day, so 60 and 130 minutes later
        // give a 70-minute session, shown as 1h 10m 0s.
        long yesterday = AppUtils.AppHelper.getStartOfDay(now) - DateUtils.DAY_IN_MILLIS;
        use("com.example.maps", yesterday + 60 * MINUTE, yesterday + 130 * MINUTE);

        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TableLayout table = activity.findViewById(ViewIds.reportTable);
        // The table is filled in the background, so this idles until its first child appears.
        idleUntil(() -> table.getChildCount() > 0);
        assertEquals("Date  " + AppUtils.AppHelper.formatDate(now, "MMMM dd yyyy"), ((TextView) table.getChildAt(0)).getText().toString());
        List<List<String>> rows = table(activity);
        // The expected order is App Usage, Mail, Maps, alphabetical by name, with App Usage
        // showing that it has no usage.
        assertEquals(3, rows.size());
        assertEquals("2", rows.get(0).get(0));
        assertEquals("App Usage", rows.get(0).get(1));
        assertEquals("No Usage found", rows.get(0).get(2));
        assertEquals("Mail", rows.get(1).get(1));
        // Column 2 holds the session start, twelve minutes ago; column 4 holds the duration, 12 −
        // 2 = 10 minutes.
        assertEquals(AppUtils.AppHelper.formatDate(now - 12 * MINUTE, "MMM dd yyyy hh:mm:ss a"), rows.get(1).get(2));
        assertEquals("0h 10m 0s", rows.get(1).get(4));
        assertEquals("Maps", rows.get(2).get(1));

        // Sort by time, from the toolbar's sort action and its popup.
        shadowOf(activity).clickMenuItem(R.id.action_report_sort);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's content view is either the list itself or a group holding it first, so both
        // shapes are accepted.
        ListView sortChoices = (ListView) (popup instanceof ListView ? popup : ((ViewGroup) popup).getChildAt(0));
        // Choice 1 is sorting by time.
        sortChoices.performItemClick(null, 1, 1);
        rows = table(activity);
        // Under time sort, Mail's session (12 to 2 minutes ago) comes before Maps' (20 to 15
        // minutes ago), and the app with no usage comes last.
        assertEquals("Mail", rows.get(0).get(1));
        assertEquals("Maps", rows.get(1).get(1));
        assertEquals("App Usage", rows.get(2).get(1));

        // Share writes the workbook and offers it through the FileProvider.
        shadowOf(activity).clickMenuItem(R.id.action_report_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the share path write the workbook before the chooser is read.
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The stream URI sits on the chooser's wrapped intent, not on the chooser itself.
        Uri report = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", report.getScheme());
        assertEquals("com.pritenia.appusage", report.getAuthority());
        File reports = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Reports");
        // The URI's last path segment is the file name under Reports, so the shared file can be
        // opened from disk.
        File shared = new File(reports, report.getLastPathSegment());
        assertEquals("App Usage", Workbook.getWorkbook(shared).getSheet(0).getCell(0, 0).getContents());
        // Mail's row is row 4 of the sheet, with its name in column 0 and its duration in column
        // 3.
        assertEquals("Mail", workbookRow(shared, 4).get(0));
        assertEquals("0h 10m 0s", workbookRow(shared, 4).get(3));

        // Yesterday, from the date strip: an hour or more shows in the error colour; download writes it.
        rows(activity.findViewById(ViewIds.dateRecyclerView)).get(5).performClick();
        rows = table(activity);
        assertEquals("Maps", rows.get(2).get(1));
        assertEquals("1h 10m 0s", rows.get(2).get(4));
        // Table child 5 is the third data row, because data starts at child 3. That row is Maps,
        // whose 70 minutes exceed an hour.
        TextView duration = (TextView) ((TableRow) table.getChildAt(5)).getChildAt(4);
        assertEquals(ContextCompat.getColor(activity, R.color.colorError), duration.getCurrentTextColor());
        shadowOf(activity).clickMenuItem(R.id.action_report_download);
        // The file name is the selected day's start formatted with underscores, plus .xls; the
        // download is expected to exist without idling.
        File downloaded = new File(reports, AppUtils.AppHelper.formatDate(yesterday, "MMMM_dd_yyyy_hh_mm_ss") + ".xls");
        assertTrue(downloaded.exists());
        // Row 5 of yesterday's sheet holds Maps' 1h 10m 0s total in column 3.
        assertEquals("1h 10m 0s", workbookRow(downloaded, 5).get(3));
    }

    @Test
    public void plainReportScreenShowsItsLayout() {
        ReportPOIActivity activity = Robolectric.buildActivity(ReportPOIActivity.class).setup().get();
        // texts() only collects shown TextViews, so the title must be visible, not just present in
        // the layout.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("App Usage Report"));
    }
}
