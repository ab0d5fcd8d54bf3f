/*
 * Shows per-app usage for one chosen day as an on-screen table and writes the same day to an .xls
 * workbook that can be saved or shared. onCreate fills the horizontal day list and queries today's
 * usage inside a CoroutinesTask, then buildTable draws the rows into the report TableLayout;
 * tapping a day calls onItemClick, which moves selectedDate, queries again and redraws.
 * selectedDate is the state everything shares: each redraw and each menu action asks
 * UsageStatsHelper.queryUsage for the start to the end of that day, and it stays 0 until runTask
 * sets it. The sort popup redraws in app order or by longest duration, and the download and share
 * actions build one workbook layout, the share path then sending the file through a FileProvider
 * URI. A banner and an interstitial ad are loaded on create, and the interstitial is shown only
 * while the UsageStatsHelper ad flag is still false.
 */
package com.pritenia.appusage.reports;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pritenia.appusage.CoroutinesTask;
import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.appearance.LastSevenDaysAdapter;
import com.pritenia.appusage.appearance.OnItemClickListener;
import com.pritenia.appusage.appearance.UsageStatsHelper;
import com.pritenia.appusage.appearance.model.AppUsageData;
import com.pritenia.appusage.appearance.model.AppUsageHistory;
import com.pritenia.appusage.appearance.model.TimeStamp;
import com.pritenia.appusage.util.AppUtils;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implements OnItemClickListener so that LastSevenDaysAdapter, which is built with this activity,
 * can report a tapped day back to onItemClick.
 */
class ReportActivity : AppCompatActivity(), OnItemClickListener {
    /**
     * The same list object is handed to the adapter in runTask, so the setSelected calls in
     * onItemClick show up on screen once notifyDataSetChanged runs.
     */
    private var items: ArrayList<TimeStamp> = ArrayList()
    /**
     * Epoch milliseconds of the chosen day. Every query widens it to getStartOfDay..getEndOfDay,
     * and it also names the exported file, the sheet and the table's date title.
     */
    private  var selectedDate: Long = 0

    /**
     * Nullable because it is only created inside runTask; onItemClick reaches it through ?. so a
     * tap before setup does nothing to it.
     */
    private  var adapter: LastSevenDaysAdapter? = null

    /**
     * Stays null until the load callback succeeds and is reset to null on failure; onItemClick
     * shows it only when it is non-null.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below, or the toolbar, ad view and
        // list lookups find nothing.
        setContentView(R.layout.reports_activity)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The spinner is only hidden again at the end of buildTable.
        showProgressAsync()

        MobileAds.initialize(this) { }
        val adRequest: AdRequest = AdRequest.Builder().build()
        val adView: AdView = findViewById(ViewIds.adView)
        adView.loadAd(adRequest)

        // Loading starts here so an ad may be ready by the first day tap; the outcome arrives
        // later through the callback, not as a return value.
        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // Qualified with this@ReportActivity because the callback parameter has the
                    // same name and would otherwise shadow the field.
                    this@ReportActivity.interstitialAd = interstitialAd
                }
            })

        // This is a var because the callback captures it: runTask replaces the list and onSuccess
        // reads the replaced one.
        var result: ArrayList<AppUsageData> = ArrayList()

        // runTask does the setup and today's query, and onSuccess draws the table. runTask sets
        // the RecyclerView's layout manager and adapter directly, so TaskType.UI must run it on a
        // thread that may change views.
        CoroutinesTask.execute(
            this,
            CoroutinesTask.TaskType.UI,
            object : CoroutinesTask.TaskCallback {

                override suspend fun runTask(scope: CoroutineScope): kotlin.Boolean {
                    // items is replaced before the adapter is created so the field and the adapter
                    // share the one list.
                    items = UsageStatsHelper.getLastSevenDays()
                    adapter = LastSevenDaysAdapter(this@ReportActivity, items)
                    findViewById<RecyclerView>(ViewIds.dateRecyclerView)!!.layoutManager = LinearLayoutManager(this@ReportActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false)

                    findViewById<RecyclerView>(ViewIds.dateRecyclerView)!!.adapter = adapter
                    // Scrolls so the last entry of the list is in view when the screen opens.
                    findViewById<RecyclerView>(ViewIds.dateRecyclerView).scrollToPosition(items.size - 1);

                    // Today's current time, so the date title and the menu actions use today until
                    // a day is tapped.
                    selectedDate = System.currentTimeMillis()

                    // Index 0 of getTodayRange is the start and index 1 the end of the queried
                    // span; the call is made twice, once per bound.
                    result = UsageStatsHelper.queryUsage(
                        this@ReportActivity,
                        AppUtils.getTodayRange()[0],
                        AppUtils.getTodayRange()[1]
                    )

                    return true
                }

                // Nothing is drawn here, and the progress bar stays as showProgressAsync left it,
                // because only buildTable hides it.
                override fun onFailure(errorMessage: kotlin.String) {

                }

                // Runs only after runTask has returned, so result already holds today's usage.
                override fun onSuccess() {
                    buildTable(result, "App")
                }
            }
        )
    }

    /**
     * data must be a Long, or the cast throws. It is compared with each item's getTimeMillis(), so it
     * has to be the same timestamp the adapter's item carries for the highlight to move.
     */
    override fun onItemClick(position: kotlin.Int, data: kotlin.Any) {
        // The ad flag is set to true even when no interstitial had loaded yet, so a tap before
        // loading finishes uses up the one showing as long as the flag stays true.
        if (!UsageStatsHelper.isAdShown()) {
            if (interstitialAd != null) {
                interstitialAd!!.show(this@ReportActivity)
            }
            UsageStatsHelper.setAdShown(true)
        }

        // buildTable only appends views, so the old date title and rows are cleared first; without
        // this the new day would stack under the old one.
        findViewById<TableLayout>(ViewIds.reportTable).removeAllViews()

        selectedDate = data as Long

        // Marks exactly the items whose timestamp equals selectedDate and clears all others; if no
        // item carries that value, none is highlighted.
        for (i in 0 until items.size) {
            items[i].setSelected(items[i].getTimeMillis() == selectedDate)
        }

        // Unlike onCreate, this query runs directly inside the click handler rather than through
        // CoroutinesTask.
        var reports: ArrayList<AppUsageData> =
            UsageStatsHelper.queryUsage(
                this,
                AppUtils.getStartOfDay(selectedDate),
                AppUtils.getEndOfDay(selectedDate)
            )

        // Runs after the selection flags change so the redraw shows the new highlight.
        adapter?.notifyDataSetChanged()

        // Always redraws in app order, so a "Time" sort chosen earlier is not kept after a day
        // tap.
        buildTable(reports, "App")
    }

    override fun onCreateOptionsMenu(menu: Menu): kotlin.Boolean {
        menuInflater.inflate(R.menu.app_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs each time the menu is prepared, so share and sort are shown and download is hidden
     * every time, whatever the menu resource declares.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): kotlin.Boolean {
        var shareMenuItem = menu?.findItem(R.id.action_report_share);
        if (shareMenuItem != null) shareMenuItem.setVisible(true);

        var sortMenu = menu?.findItem(R.id.action_report_sort);
        if (sortMenu != null) sortMenu.setVisible(true);

        var downloadMenuItem = menu?.findItem(R.id.action_report_download);
        if (downloadMenuItem != null) downloadMenuItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Each branch falls through to the super call at the end, whose result is returned for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): kotlin.Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.action_report_sort -> {
                // The popup is anchored to the toolbar's action view that carries the sort item's
                // id.
                val menuItem = findViewById<View>(R.id.action_report_sort)
                val popup = PopupMenu(this, menuItem)
                val inflater = popup.menuInflater
                inflater.inflate(R.menu.reports_sort_menu, popup.menu)
                // The listener clears the table before looking at the item, then both choices
                // query selectedDate's day again and rebuild; "App" keeps the order the query
                // gives, "Time" is sorted in buildTable.
                popup.setOnMenuItemClickListener { sortItem ->
                    findViewById<TableLayout>(ViewIds.reportTable).removeAllViews()

                    // The table was already cleared above, so any other item id returns false and
                    // leaves the table empty.
                    when (sortItem?.itemId) {
                        R.id.action_report_sort_by_app -> {
                            // The spinner shown here is hidden again when buildTable finishes.
                            showProgressAsync()

                            var reports: ArrayList<AppUsageData> =
                                UsageStatsHelper.queryUsage(
                                    this,
                                    AppUtils.getStartOfDay(selectedDate),
                                    AppUtils.getEndOfDay(selectedDate)
                                )

                            buildTable(reports, "App")

                            // The event name is the only thing that tells the two sort choices
                            // apart in the logged events.
                            AppUtils.logEvent(this, "Sort By App")
                            // Returning true marks the popup click as handled.
                            true
                        }
                        R.id.action_report_sort_by_totalTime -> {
                            showProgressAsync()

                            var reports: ArrayList<AppUsageData> =
                                UsageStatsHelper.queryUsage(
                                    this,
                                    AppUtils.getStartOfDay(selectedDate),
                                    AppUtils.getEndOfDay(selectedDate)
                                )

                            buildTable(reports, "Time")

                            AppUtils.logEvent(this, "Sort By Time")
                            true
                        }
                        else -> false
                    }
                }
                popup.show()
            }

            // Writes the selected day's workbook into the app's documents folder;
            // onPrepareOptionsMenu hides this item.
            R.id.action_report_download -> {
                // Download Report
                val reportsForTimeStamp: ArrayList<AppUsageData> =
                    UsageStatsHelper.queryUsage(
                        this,
                        AppUtils.getStartOfDay(selectedDate),
                        AppUtils.getEndOfDay(selectedDate)
                    )

                val reports: ArrayList<AppUsageHistory> = ArrayList()

                if (reportsForTimeStamp.size > 0) {
                    if (reportsForTimeStamp.size > 1) {
                        // Sorting by app name groups the rows per app in the sheet; compareValues
                        // ranks a null name below any non-null name, so apps without a name come
                        // first.
                        Collections.sort(reportsForTimeStamp) { p0: AppUsageData, p1: AppUsageData ->
                            compareValues(p0.getAppName(), p1.getAppName())
                        }
                    }

                    for (i in 0 until reportsForTimeStamp.size) {
                        // Each app's history entries are appended in the sorted app order, so one
                        // app's entries stay together.
                        reports.addAll(reportsForTimeStamp[i].getAppUsageHistory())
                    }
                }

                val workbookSettings = WorkbookSettings()

                // Points at a Reports folder under the app-specific documents directory returned
                // by getExternalFilesDir.
                val reportFilePath =
                    "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}" + File.separator + "/Reports/"

                val reportFilePathFile: File = File(reportFilePath)

                if (!reportFilePathFile.exists()) {
                    // mkdir creates only the last level, so this relies on the documents directory
                    // from getExternalFilesDir already existing.
                    reportFilePathFile.mkdir()
                }

                // The name comes from selectedDate, not from the time of export, so exporting the
                // same day twice gives the same file name.
                val reportFileName = AppUtils.formatDate(selectedDate, "MMMM_dd_yyyy_hh_mm_ss") + ".xls"

                val file = File(reportFilePathFile, reportFileName)

                // The workbook is tied to the file here, but no cells reach the file until write()
                // is called.
                val workbook: WritableWorkbook = Workbook.createWorkbook(file, workbookSettings)

                val sheet = workbook.createSheet(
                    AppUtils.formatDate(
                        selectedDate,
                        "MMMM dd yyyy"
                    ), 0
                )!!
                // The title and date rows are merged over columns 0 to 5, so they span six cells
                // although the data uses only columns 0 to 3.
                sheet.mergeCells(0, 0, 5, 0)
                sheet.mergeCells(0, 1, 5, 1)

                // Row 0 holds the app name title and row 1 the selected date.
                val printAppName = Label(0, 0, getString(R.string.app_name))
                val printDate =
                    Label(0, 1, AppUtils.formatDate(selectedDate, "MMMM dd yyyy"))

                // The title format is 14-point bold on light turquoise with thin borders, shared
                // by both merged rows.
                val headerFontBold = WritableFont(
                    WritableFont.ARIAL,
                    14,
                    WritableFont.BOLD
                )
                headerFontBold.setColour(Colour.BLACK)

                val headerFormatBold = WritableCellFormat(headerFontBold)
                headerFormatBold.setAlignment(Alignment.CENTRE)
                headerFormatBold.setBackground(Colour.LIGHT_TURQUOISE)
                headerFormatBold.setBorder(Border.ALL, BorderLineStyle.THIN)

                printAppName.setCellFormat(headerFormatBold)
                printDate.setCellFormat(headerFormatBold)

                sheet.addCell(printAppName)
                sheet.addCell(printDate)

                // The column header format is 12-point bold on 25 percent grey, used only by row
                // 2.
                val fontBold = WritableFont(
                    WritableFont.ARIAL,
                    12,
                    WritableFont.BOLD
                )
                fontBold.setColour(Colour.BLACK)

                val headerFormat = WritableCellFormat(fontBold)
                headerFormat.setAlignment(Alignment.CENTRE)
                headerFormat.setBackground(Colour.GREY_25_PERCENT)
                headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN)

                // Row 2 holds the four column titles; data rows start at row 3.
                val printAppNameHeader = Label(0, 2, "App Name")
                printAppNameHeader.setCellFormat(headerFormat)

                val printAppFirstActiveHeader = Label(1, 2, "First Active Time")
                printAppFirstActiveHeader.setCellFormat(headerFormat)

                val printAppLastActiveHeader = Label(2, 2, "Last Active Time")
                printAppLastActiveHeader.setCellFormat(headerFormat)

                val printAppDurationHeader = Label(3, 2, "Duration")
                printAppDurationHeader.setCellFormat(headerFormat)

                sheet.addCell(printAppNameHeader)
                sheet.addCell(printAppFirstActiveHeader)
                sheet.addCell(printAppLastActiveHeader)
                sheet.addCell(printAppDurationHeader)

                // index starts at 3, the first row after the headers. The starting widths 8, 17,
                // 16 and 8 equal the lengths of "App Name", "First Active Time", "Last Active
                // Time" and "Duration", so no column is narrower than its header.
                var index = 3
                var maxAppNameLength = 8
                var maxFirstActiveTimeLength = 17
                var maxLastActiveTimeLength = 16
                var maxDurationLength = 8

                if (reports.size > 0) {
                    for (i in 0 until reports.size) {
                        // A fresh font and format are built per row because the text colour
                        // depends on that row's duration.
                        val fontCell = WritableFont(
                            WritableFont.ARIAL,
                            12,
                            WritableFont.BOLD
                        )

                        // HOUR_IN_MILLIS is 3,600,000 ms, so an entry of 59 minutes stays black
                        // and one of exactly 60 minutes turns red.
                        if (reports[i].getTimeInterval() >= DateUtils.HOUR_IN_MILLIS) {
                            fontCell.setColour(Colour.RED)
                        } else {
                            fontCell.setColour(Colour.BLACK)
                        }

                        val formatCell = WritableCellFormat(fontCell)
                        formatCell.setAlignment(Alignment.CENTRE)
                        formatCell.setBorder(Border.ALL, BorderLineStyle.THIN)

                        // Falls back to the package name when the app name is null or empty; the
                        // !! below assumes the package name is non-null in that case.
                        var appName: String?
                        if (!reports[i].getAppName().isNullOrEmpty()) appName =
                            reports[i].getAppName() else appName = reports[i].getPackageName()

                        // A first active time of 0 is treated as no usage and written as a
                        // placeholder 16 characters long, spaces included.
                        var appFirstTimeActive = " No Usage found "
                        if (reports[i].getFirstActiveTime() != 0L) {
                            appFirstTimeActive = AppUtils.formatDate(
                                reports[i].getFirstActiveTime(),
                                "MMM dd yyyy hh:mm:ss a"
                            )
                        }

                        // Same 0 rule for the last active time.
                        var lastTimeActive = " No Usage found "
                        if (reports[i].getLastActiveTime() != 0L) {
                            lastTimeActive = AppUtils.formatDate(
                                reports[i].getLastActiveTime(),
                                "MMM dd yyyy hh:mm:ss a"
                            )
                        }

                        var totalTime = " No Usage found "
                        // An interval of 0 gets the placeholder instead of a formatted duration.
                        if (reports[i].getTimeInterval() != 0L) {
                            totalTime = AppUtils.formatDuration(reports[i].getTimeInterval())
                        }

                        // find columns width
                        if (appName!!.length > maxAppNameLength) {
                            maxAppNameLength = appName.length
                        }

                        if (appFirstTimeActive.length > maxFirstActiveTimeLength) {
                            maxFirstActiveTimeLength = appFirstTimeActive.length
                        }

                        if (lastTimeActive.length > maxLastActiveTimeLength) {
                            maxLastActiveTimeLength = lastTimeActive.length
                        }

                        if (totalTime.length > maxDurationLength) {
                            maxDurationLength = totalTime.length
                        }

                        // set columns width
                        sheet.setColumnView(0, maxAppNameLength)
                        sheet.setColumnView(1, maxFirstActiveTimeLength)
                        sheet.setColumnView(2, maxLastActiveTimeLength)
                        sheet.setColumnView(3, maxDurationLength)

                        // Label takes column, row and text; all four cells of a row use the row's
                        // own format.
                        val printApp = Label(0, index, appName)

                        printApp.setCellFormat(formatCell)

                        val printAppFirstActive = Label(1, index, appFirstTimeActive)

                        printAppFirstActive.setCellFormat(formatCell)

                        val printAppLastActive = Label(2, index, lastTimeActive)

                        printAppLastActive.setCellFormat(formatCell)

                        val printAppDuration = Label(3, index, totalTime)

                        printAppDuration.setCellFormat(formatCell)

                        sheet.addCell(printApp)
                        sheet.addCell(printAppFirstActive)
                        sheet.addCell(printAppLastActive)
                        sheet.addCell(printAppDuration)

                        // Moves to the next sheet row; entries are written one per row in list
                        // order.
                        index++
                    }
                }

                // The cells are only stored in the file by write(), and close() follows to finish
                // the file.
                workbook.write()
                workbook.close()
            }

            // Asks first and builds the workbook only when the share button is pressed; Cancel
            // writes nothing.
            R.id.action_report_share -> {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.app_usage_report))
                // The message shows selectedDate as it was when the dialog opened.
                builder.setMessage("Share usage report of ${AppUtils.formatDate(selectedDate, "MMM dd yyyy")}")
                builder.setPositiveButton(
                    getString(R.string.share)
                ) { dialog, which ->
                    val reportsForTimeStamp: ArrayList<AppUsageData> =
                        UsageStatsHelper.queryUsage(
                            this,
                            AppUtils.getStartOfDay(selectedDate),
                            AppUtils.getEndOfDay(selectedDate)
                        )

                    val reports: ArrayList<AppUsageHistory> = ArrayList()

                    if (reportsForTimeStamp.size > 0) {
                        if (reportsForTimeStamp.size > 1) {
                            Collections.sort(reportsForTimeStamp) { p0: AppUsageData, p1: AppUsageData ->
                                compareValues(p0.getAppName(), p1.getAppName())
                            }
                        }

                        for (i in 0 until reportsForTimeStamp.size) {
                            reports.addAll(reportsForTimeStamp[i].getAppUsageHistory())
                        }
                    }

                    // From here down to close() the workbook is built the same way as in the
                    // download branch; a layout change must be made in both places to keep the two
                    // files alike.
                    val workbookSettings = WorkbookSettings()

                    val reportFilePath =
                        "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}" + File.separator + "/Reports/"

                    val reportFilePathFile: File = File(reportFilePath)

                    if (!reportFilePathFile.exists()) {
                        reportFilePathFile.mkdir()
                    }

                    val reportFileName = AppUtils.formatDate(selectedDate, "MMMM_dd_yyyy_hh_mm_ss") + ".xls"

                    val file = File(reportFilePathFile, reportFileName)

                    val workbook: WritableWorkbook = Workbook.createWorkbook(file, workbookSettings)

                    // The sheet is named after the selected day and placed at index 0.
                    val sheet = workbook.createSheet(
                        AppUtils.formatDate(
                            selectedDate,
                            "MMMM dd yyyy"
                        ), 0
                    )!!
                    // Title and date rows are merged over columns 0 to 5, as in the download file.
                    sheet.mergeCells(0, 0, 5,0)
                    sheet.mergeCells(0, 1, 5, 1)

                    val printAppName = Label(0, 0, getString(R.string.app_name))

                    val printDate = Label(0, 1, AppUtils.formatDate(selectedDate, "MMMM dd yyyy"))

                    val headerFontBold = WritableFont(
                        WritableFont.ARIAL,
                        14,
                        WritableFont.BOLD
                    )
                    headerFontBold.setColour(Colour.BLACK)

                    val headerFormatBold = WritableCellFormat(headerFontBold)
                    headerFormatBold.setAlignment(Alignment.CENTRE)
                    headerFormatBold.setBackground(Colour.LIGHT_TURQUOISE)
                    headerFormatBold.setBorder(Border.ALL, BorderLineStyle.THIN)

                    printAppName.setCellFormat(headerFormatBold)
                    printDate.setCellFormat(headerFormatBold)

                    sheet.addCell(printAppName)
                    sheet.addCell(printDate)

                    val fontBold = WritableFont(
                        WritableFont.ARIAL,
                        12,
                        WritableFont.BOLD
                    )
                    fontBold.setColour(Colour.BLACK)

                    val headerFormat = WritableCellFormat(fontBold)
                    headerFormat.setAlignment(Alignment.CENTRE)
                    headerFormat.setBackground(Colour.GREY_25_PERCENT)
                    headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN)

                    val printAppNameHeader = Label(0, 2, "App Name")
                    printAppNameHeader.setCellFormat(headerFormat)

                    val printAppFirstActiveHeader = Label(1, 2, "First Active Time")
                    printAppFirstActiveHeader.setCellFormat(headerFormat)

                    val printAppLastActiveHeader = Label(2, 2, "Last Active Time")
                    printAppLastActiveHeader.setCellFormat(headerFormat)

                    val printAppDurationHeader = Label(3, 2, "Duration")
                    printAppDurationHeader.setCellFormat(headerFormat)

                    sheet.addCell(printAppNameHeader)
                    sheet.addCell(printAppFirstActiveHeader)
                    sheet.addCell(printAppLastActiveHeader)
                    sheet.addCell(printAppDurationHeader)

                    // Data starts at row 3, and the starting widths equal the header text lengths,
                    // as in the download branch.
                    var index = 3
                    var maxAppNameLength = 8
                    var maxFirstActiveTimeLength = 17
                    var maxLastActiveTimeLength = 16
                    var maxDurationLength = 8

                    if (reports.size > 0) {
                        for (i in 0 until reports.size) {
                            val fontCell = WritableFont(
                                WritableFont.ARIAL,
                                12,
                                WritableFont.BOLD
                            )

                            // Entries of one hour (3,600,000 ms) or more are written in red.
                            if (reports[i].getTimeInterval() >= DateUtils.HOUR_IN_MILLIS) {
                                fontCell.setColour(Colour.RED)
                            } else {
                                fontCell.setColour(Colour.BLACK)
                            }

                            val formatCell = WritableCellFormat(fontCell)
                            formatCell.setAlignment(Alignment.CENTRE)
                            formatCell.setBorder(Border.ALL, BorderLineStyle.THIN)

                            // Package name stands in when the app name is null or empty.
                            var appName: String?
                            if (!reports[i].getAppName().isNullOrEmpty()) appName =
                                reports[i].getAppName() else appName = reports[i].getPackageName()

                            var appFirstTimeActive = " No Usage found "
                            if (reports[i].getFirstActiveTime() != 0L) {
                                appFirstTimeActive = AppUtils.formatDate(
                                    reports[i].getFirstActiveTime(),
                                    "MMM dd yyyy hh:mm:ss a"
                                )
                            }

                            var lastTimeActive = " No Usage found "
                            if (reports[i].getLastActiveTime() != 0L) {
                                lastTimeActive = AppUtils.formatDate(
                                    reports[i].getLastActiveTime(),
                                    "MMM dd yyyy hh:mm:ss a"
                                )
                            }

                            var totalTime = " No Usage found "
                            if (reports[i].getTimeInterval() != 0L) {
                                totalTime = AppUtils.formatDuration(reports[i].getTimeInterval())
                            }

                            // Running maximums decide the column widths set just below.
                            if (appName!!.length > maxAppNameLength) {
                                maxAppNameLength = appName.length
                            }

                            if (appFirstTimeActive.length > maxFirstActiveTimeLength) {
                                maxFirstActiveTimeLength = appFirstTimeActive.length
                            }

                            if (lastTimeActive.length > maxLastActiveTimeLength) {
                                maxLastActiveTimeLength = lastTimeActive.length
                            }

                            if (totalTime.length > maxDurationLength) {
                                maxDurationLength = totalTime.length
                            }

                            // Reset each row, so the final row's call sets the widths the file
                            // keeps.
                            sheet.setColumnView(0, maxAppNameLength)
                            sheet.setColumnView(1, maxFirstActiveTimeLength)
                            sheet.setColumnView(2, maxLastActiveTimeLength)
                            sheet.setColumnView(3, maxDurationLength)

                            val printApp = Label(0, index, appName)

                            printApp.setCellFormat(formatCell)

                            val printAppFirstActive = Label(1, index, appFirstTimeActive)

                            printAppFirstActive.setCellFormat(formatCell)

                            val printAppLastActive = Label(2, index, lastTimeActive)

                            printAppLastActive.setCellFormat(formatCell)

                            val printAppDuration = Label(3, index, totalTime)

                            printAppDuration.setCellFormat(formatCell)

                            sheet.addCell(printApp)
                            sheet.addCell(printAppFirstActive)
                            sheet.addCell(printAppLastActive)
                            sheet.addCell(printAppDuration)

                            // One sheet row per history entry.
                            index++
                        }
                    }

                    // The file must be complete and closed before its URI is handed to another
                    // app.
                    workbook.write()
                    workbook.close()

                    // Raise the share chooser dialog
                    val shareReportIntent = Intent(Intent.ACTION_SEND)
                    // Grants the receiving app read access to the content URI; without it the
                    // receiver cannot open the file.
                    shareReportIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The wildcard type leaves the chooser open to any app that accepts
                    // ACTION_SEND.
                    shareReportIntent.setType("*/*");

                    // The authority must match a FileProvider declared in the manifest whose paths
                    // cover the Reports folder; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    val fileDownloadedUri: Uri = FileProvider.getUriForFile(this@ReportActivity, "com.pritenia.appusage", file)

                    shareReportIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "App Usage Report of ${AppUtils.formatDate(selectedDate, "MMMM dd yyyy")}")
                    shareReportIntent.putExtra(Intent.EXTRA_STREAM, fileDownloadedUri)
                    // The chooser lets the user pick the target app each time.
                    startActivity(Intent.createChooser(shareReportIntent, "Share Report using"))

                    // The dialog is closed after the chooser is started.
                    dialog.dismiss()
                }
                // Cancel only closes the dialog; no file is written.
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which ->
                    dialog.dismiss()
                }

                // create() builds the dialog from the builder's settings before it is shown.
                val dialog: Dialog = builder.create()
                dialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Appends a date title and a grid of rows to the report TableLayout and then hides the
     * spinner. Callers must clear the table first, since nothing here removes old views.
     */
    private fun buildTable(reports: ArrayList<AppUsageData>, sortBy: String) {
        val appUsageHistoryList: ArrayList<AppUsageHistory> = ArrayList()

        if (reports.size > 0) {
            // The list is filled from UsageStatsHelper.flattenReports only when reports has
            // entries; otherwise it stays empty.
            appUsageHistoryList.addAll(UsageStatsHelper.flattenReports(reports))
        }

        // The comparison is case-sensitive, so only "Time" sorts; "App" or any other value keeps
        // the order flattenReports returned.
        if (sortBy.equals("Time", false)) {
            if (appUsageHistoryList.size > 1) {
                // r2 is compared with r1, so longer intervals come first; entries of 10 and 90
                // minutes end up with the 90-minute one on top.
                Collections.sort(appUsageHistoryList) { r1: AppUsageHistory, r2: AppUsageHistory ->
                    r2.getTimeInterval().compareTo(r1.getTimeInterval())
                }
            }
        }

        // The date title is added before any row, so it is always the table's first child.
        val dateItemTextView = TextView(this)

        dateItemTextView.text = String.format(
            "Date  " + AppUtils.formatDate(
                selectedDate,
                "MMMM dd yyyy"
            )
        )
        dateItemTextView.setPadding(8, 8, 8, 8)
        dateItemTextView.background =
            ContextCompat.getDrawable(this, R.drawable.table_title_text_bg)
        dateItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        // The title is added even when there are no entries, so an empty day shows only the date.
        findViewById<TableLayout>(ViewIds.reportTable).addView(dateItemTextView)

        // Rows 0 and 1 hold the column letters and titles, so two blank entries go first and row i
        // shows entry i - 2.
        if (appUsageHistoryList.size > 0) appUsageHistoryList.addAll(0, listOf(AppUsageHistory(), AppUsageHistory()))
        // Taken after the two blank entries are added; 3 entries give 5 rows, while an empty list
        // stays at 0 and no rows are drawn.
        val appUsageHistoryListSize = appUsageHistoryList.size

        if (appUsageHistoryListSize > 0) {
            for (i in 0 until appUsageHistoryListSize) {
                val tableRow = TableRow(this)

                // Five cells per row: a row number column followed by the four data columns.
                for (j in 0..4) {
                    // Row 0 shows column letters from columnName: j 0 gives an empty corner cell
                    // and j 1 to 4 give "A" to "D".
                    if (i == 0) {
                        val rowItemTextView = TextView(this)

                        rowItemTextView.text = columnName(j)
                        rowItemTextView.setPadding(8, 8, 8, 8)
                        rowItemTextView.background =
                            ContextCompat.getDrawable(this, R.drawable.table_row_text_bg)
                        rowItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                        tableRow.addView(rowItemTextView)
                    } else if (j == 0) {
                        val columnItemTextView = TextView(this)

                        columnItemTextView.text = i.toString()
                        columnItemTextView.setPadding(32, 8, 32, 8)
                        columnItemTextView.background =
                            ContextCompat.getDrawable(this, R.drawable.table_row_text_bg)
                        columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                        tableRow.addView(columnItemTextView)
                    } else {
                        // Row 1 holds the four column titles with the title background; its blank
                        // history entry is never read.
                        if ((i == 1) && (j == 1)) {
                            val columnItemTextView = TextView(this)

                            columnItemTextView.text = "App Name"
                            columnItemTextView.setPadding(32, 8, 32, 8)
                            columnItemTextView.background =
                                ContextCompat.getDrawable(this, R.drawable.table_title_text_bg)
                            columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                            tableRow.addView(columnItemTextView)
                        } else if ((i == 1) && (j == 2)) {
                            val columnItemTextView = TextView(this)

                            columnItemTextView.text = "First Active Time"
                            columnItemTextView.setPadding(32, 8, 32, 8)
                            columnItemTextView.background =
                                ContextCompat.getDrawable(this, R.drawable.table_title_text_bg)
                            columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                            tableRow.addView(columnItemTextView)
                        } else if ((i == 1) && (j == 3)) {
                            val columnItemTextView = TextView(this)

                            columnItemTextView.text = "Last Active Time"
                            columnItemTextView.setPadding(32, 8, 32, 8)
                            columnItemTextView.background =
                                ContextCompat.getDrawable(this, R.drawable.table_title_text_bg)
                            columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                            tableRow.addView(columnItemTextView)
                        } else if ((i == 1) && (j == 4)) {
                            val columnItemTextView = TextView(this)

                            columnItemTextView.text = "Duration"
                            columnItemTextView.setPadding(32, 8, 32, 8)
                            columnItemTextView.background =
                                ContextCompat.getDrawable(this, R.drawable.table_title_text_bg)
                            columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                            tableRow.addView(columnItemTextView)
                        } else if (j == 1) {
                            val columnItemTextView = TextView(this)

                            // ellipsize text longer than given column span
                            if (appUsageHistoryList[i].getAppName().isNullOrEmpty()) {
                                // The !! assumes the package name is non-null whenever the app
                                // name is null or empty.
                                if (appUsageHistoryList[i].getPackageName()!!.length > 24) {
                                    columnItemTextView.text =
                                        appUsageHistoryList[i].getPackageName()!!.substring(0, 23) + "..."
                                } else {
                                    columnItemTextView.text = appUsageHistoryList[i].getPackageName()
                                }
                            } else {
                                if (appUsageHistoryList[i].getAppName()!!.length > 24) {
                                    columnItemTextView.text =
                                        appUsageHistoryList[i].getAppName()!!.substring(0, 23) + "..."
                                } else {
                                    columnItemTextView.text = appUsageHistoryList[i].getAppName()
                                }
                            }

                            // One hour (3,600,000 ms) or more colours the text with colorError;
                            // shorter entries keep the default text colour.
                            if (appUsageHistoryList[i].getTimeInterval() >= DateUtils.HOUR_IN_MILLIS) {
                                columnItemTextView.setTextColor(
                                    ContextCompat.getColor(this, R.color.colorError)
                                )
                            }

                            columnItemTextView.setPadding(8, 8, 8, 8)
                            columnItemTextView.gravity =
                                Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            columnItemTextView.background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.table_column_text_bg
                                )

                            tableRow.addView(columnItemTextView)
                        } else if (j == 2) {
                            val columnItemTextView = TextView(this)

                            // A time of 0 shows as "No Usage found", without the padding spaces
                            // the spreadsheet uses.
                            if (appUsageHistoryList[i].getFirstActiveTime() != 0L) {
                                columnItemTextView.text = AppUtils.formatDate(
                                    appUsageHistoryList[i].getFirstActiveTime(),
                                    "MMM dd yyyy hh:mm:ss a"
                                )
                            } else {
                                columnItemTextView.text = "No Usage found"
                            }

                            if (appUsageHistoryList[i].getTimeInterval() >= DateUtils.HOUR_IN_MILLIS) {
                                columnItemTextView.setTextColor(
                                    ContextCompat.getColor(this, R.color.colorError)
                                )
                            }

                            columnItemTextView.setPadding(8, 8, 8, 8)
                            columnItemTextView.gravity =
                                Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            columnItemTextView.background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.table_column_text_bg
                                )

                            tableRow.addView(columnItemTextView)
                        } else if (j == 3) {
                            val columnItemTextView = TextView(this)

                            // Same 0 rule for the last active time.
                            if (appUsageHistoryList[i].getLastActiveTime() != 0L) {
                                columnItemTextView.text = AppUtils.formatDate(
                                    appUsageHistoryList[i].getLastActiveTime(),
                                    "MMM dd yyyy hh:mm:ss a"
                                )
                            } else {
                                columnItemTextView.text = "No Usage found"
                            }

                            if (appUsageHistoryList[i].getTimeInterval() >= DateUtils.HOUR_IN_MILLIS) {
                                columnItemTextView.setTextColor(
                                    ContextCompat.getColor(this, R.color.colorError)
                                )
                            }

                            columnItemTextView.setPadding(8, 8, 8, 8)
                            columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            columnItemTextView.background = ContextCompat.getDrawable(
                                    this,
                                    R.drawable.table_column_text_bg
                                )

                            tableRow.addView(columnItemTextView)
                        } else if (j == 4) {
                            val columnItemTextView = TextView(this)

                            // The duration is formatted even when it is 0, unlike the spreadsheet,
                            // which writes a placeholder for 0.
                            columnItemTextView.text =
                                AppUtils.formatDuration(appUsageHistoryList[i].getTimeInterval())

                            if (appUsageHistoryList[i].getTimeInterval() >= DateUtils.HOUR_IN_MILLIS) {
                                columnItemTextView.setTextColor(
                                    ContextCompat.getColor(this, R.color.colorError)
                                )
                            }

                            columnItemTextView.setPadding(8, 8, 8, 8)
                            columnItemTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            columnItemTextView.background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.table_column_text_bg
                                )

                            tableRow.addView(columnItemTextView)
                        }
                    }
                }

                // Each row is added only after all five of its cells.
                findViewById<TableLayout>(ViewIds.reportTable).addView(tableRow)
            }
        }

        // Hide Spinner
        hideProgressAsync()
    }

    /**
     * Turns a 1-based column number into spreadsheet-style letters, building them in reverse
     * before returning. Examples: 3 gives remainder 3, so "C", then index 0 ends the loop; 26
     * gives remainder 0, so "Z", then index 26 / 26 - 1 = 0; 0 skips the loop and gives an empty
     * string. Only 0 to 4 are passed here.
     */
    private fun columnName(columnIndex: Int): String {
        val columnName = StringBuilder()
        var index = columnIndex
        while (index > 0) {
            val rem = index % 26
            // There is no letter for zero, so a remainder of 0 means "Z" and one is taken off the
            // next place's value.
            if (rem == 0) {
                columnName.append("Z")
                index = index / 26 - 1
            } else {
                // Remainders 1 to 25 map to 'A' through 'Y' by offsetting from 'A'.
                columnName.append((rem - 1 + 'A'.code).toChar())
                index /= 26
            }
        }
        println(columnName.reverse())
        return columnName.reverse().toString()
    }

    /**
     * runOnUiThread lets this be called from any thread, and on the main thread the action runs at
     * once; ?. skips the change if the layout has no progress bar.
     */
    private fun showProgressAsync() {
        runOnUiThread { findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE }
    }

    /**
     * The same as showProgressAsync, but it removes the bar from the layout with GONE rather than
     * just hiding it.
     */
    private fun hideProgressAsync() {
        runOnUiThread { findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE }
    }
}
