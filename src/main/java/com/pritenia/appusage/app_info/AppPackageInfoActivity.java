/*
 * Shows the activities, services, providers and permissions of one app package as a scrolling
 * list, one entry per component. onCreate reads an array of component objects from the launching
 * intent and turns each recognised entry into a PackageInfoItem holding up to five
 * header/description pairs. The name helpers turn integer modes and flag sets into readable text
 * for those pairs. The list then goes to a RecyclerBinder through a callback whose bindViewHolder
 * shows each pair, or hides it when its text is empty or the "null" placeholder. Several helpers
 * join labels with ", ", trim the last separator, and return "null" when nothing matched, so the
 * matching row disappears.
 */
package com.pritenia.appusage.app_info;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PathPermission;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.ViewIds;
import com.pritenia.appusage.app_info.model.PackageInfoItem;
import com.pritenia.appusage.util.RecyclerBinder;

import java.util.ArrayList;

/**
 * Has no fields of its own: the item list lives only inside onCreate, where the anonymous binder
 * callback captures it.
 */
public final class AppPackageInfoActivity extends AppCompatActivity {
    /**
     * Removes the last two characters when the builder holds more than two. Every caller appends
     * ", " after each entry, so this drops the separator after the final entry. For example,
     * "Single user, " becomes "Single user".
     */
    private final void trimTrailingSeparator(StringBuilder builder) {
        if (builder.length() > 2) {
            builder.delete(builder.length() - 2, builder.length());
        }
    }

    /**
     * Maps the four launch mode values 0 to 3 to labels. Any other value keeps the "null"
     * placeholder, which bindViewHolder treats as absent, so the Launch Mode row is hidden rather
     * than showing an unknown number.
     */
    private final String launchModeName(int launchModeInt) {
        String launchMode = "null";
        switch (launchModeInt) {
            case 0:
                launchMode = "Multiple";
                break;
            case 1:
                launchMode = "Single top";
                break;
            case 2:
                launchMode = "Single task";
                break;
            case 3:
                launchMode = "Single instance";
                break;
        }
        return launchMode;
    }


    /**
     * Maps orientation values -1 through 14 to labels. A value outside that range returns "null",
     * which hides the Orientation row in bindViewHolder.
     */
    private final String screenOrientationName(int orientationInt) {
        String orientation = "null";
        switch (orientationInt) {
            case -1:
                orientation = "Unspecified";
                break;
            case 0:
                orientation = "Landscape";
                break;
            case 1:
                orientation = "Portrait";
                break;
            case 2:
                orientation = "User";
                break;
            case 3:
                orientation = "Behind";
                break;
            case 4:
                orientation = "Sensor";
                break;
            case 5:
                orientation = "No sensor";
                break;
            case 6:
                orientation = "Sensor landscape";
                break;
            case 7:
                orientation = "Sensor portrait";
                break;
            case 8:
                orientation = "Reverse landscape";
                break;
            case 9:
                orientation = "Reverse portrait";
                break;
            case 10:
                orientation = "Full sensor";
                break;
            case 11:
                orientation = "User landscape";
                break;
            case 12:
                orientation = "User portrait";
                break;
            case 13:
                orientation = "Full user";
                break;
            case 14:
                orientation = "Locked";
                break;
        }
        return orientation;
    }

    /**
     * The adjust bits and the state bits each hold one value, compared whole.
     * Every match adds its label followed by ", ", and the last separator is trimmed afterwards.
     * When nothing matches, the result is "null" rather than an empty string, so the row is hidden
     * the same way as the other "null" placeholders.
     */
    private final String softInputModeName(int softInputInt) {
        // Each group of checks compares the masked bits against distinct constants, so at most one
        // adjust label and one state label can be added. With the platform constants, a mode of 0
        // matches both unspecified cases and yields "Adjust unspecified, Unspecified", trimmed to
        // "Adjust unspecified, Unspecified".
        StringBuilder softName = new StringBuilder();
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_ADJUST) == LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            softName.append("Adjust nothing, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_ADJUST) == LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            softName.append("Adjust pan, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_ADJUST) == LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            softName.append("Adjust resize, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_ADJUST) == LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED) {
            softName.append("Adjust unspecified, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) {
            softName.append("Always hidden, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) {
            softName.append("Always visible, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            softName.append("Hidden, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            softName.append("Visible, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
            softName.append("Unchanged, ");
        }
        if ((softInputInt & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            softName.append("Unspecified, ");
        }
        // Trimming happens before the empty check, so a builder that stayed empty is still "" here
        // and is replaced by "null" below.
        trimTrailingSeparator(softName);
        String softInputName = softName.toString();
        if ("".equals(softInputName)) {
            softInputName = "null";
        }
        return softInputName;
    }

    /**
     * Public, unlike the other name helpers, but it is used only from onCreate in this class. The
     * result is never empty and never "null", so the Protection Level row is always shown for a
     * permission.
     */
    public final String protectionLevelName(int protectionInt) {
        String protectionName;
        // The low four bits pick one base level, and values 4 to 15 fall to the default "????".
        // Higher bits are checked separately below. For example, 18 gives 18 & 15 = 2, so
        // "signature"; then 18 & 16 is nonzero, so the result is "signature|system".
        switch (protectionInt & 15) {
            case 0:
                protectionName = "normal";
                break;
            case 1:
                protectionName = "dangerous";
                break;
            case 2:
                protectionName = "signature";
                break;
            case 3:
                protectionName = "signatureOrSystem";
                break;
            default:
                protectionName = "????";
                break;
        }
        // Each extra bit is appended with "|" in a fixed order (system, development, appop),
        // whatever order the bits have in the value.
        if ((protectionInt & 16) != 0) {
            protectionName = protectionName + "|system";
        }
        if ((protectionInt & 32) != 0) {
            protectionName = protectionName + "|development";
        }
        if ((protectionInt & 64) != 0) {
            protectionName = protectionName + "|appop";
        }
        return protectionName;
    }

    /**
     * Tests three independent bits and lists every label that is set, in this fixed order. For
     * example, flags 3 has bits 1 and 2 set and gives "Stop with task, Isolated process". Flags
     * with none of the three bits give "null", which hides the Flags row.
     */
    public final String serviceFlagsName(int flag) {
        StringBuilder flagName = new StringBuilder();
        if ((flag & 1) != 0) {
            flagName.append("Stop with task, ");
        }
        if ((flag & 1073741824) != 0) {
            flagName.append("Single user, ");
        }
        if ((flag & 2) != 0) {
            flagName.append("Isolated process, ");
        }
        trimTrailingSeparator(flagName);
        String flagsName = flagName.toString();
        if ("".equals(flagsName)) {
            flagsName = "null";
        }
        return flagsName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar lookup below, because findViewById searches
        // the content view set here.
        setContentView(R.layout.activity_app_package_info);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is the "APP_NAME" extra. When there is no intent the title is set to null.
            actionBar.setTitle(getIntent() == null ? null : getIntent().getStringExtra("APP_NAME"));
        }
        ActionBar supportBar = getSupportActionBar();
        if (supportBar != null) {
            supportBar.setDisplayHomeAsUpEnabled(true);
        }
        // The extra is expected to be an array of platform component objects. Entries of any type
        // other than the four checked below are skipped without adding an item, so the list can be
        // shorter than the array.
        Object[] packageItems = (Object[]) getIntent().getSerializableExtra("PACKAGE_INFO_DETAILS");
        ArrayList<PackageInfoItem> packageInfoItems = new ArrayList<>();
        // The four instanceof checks are separate ifs, not else-if, but the four platform classes
        // don't extend one another, so each entry produces at most one item. Items keep the
        // array's order.
        for (Object packageItem : packageItems) {
            if (packageItem instanceof ActivityInfo) {
                PackageInfoItem item = new PackageInfoItem();
                // The first header comes from the "ACTIVITY_RECEIVER" extra instead of a fixed
                // label, so the launching screen decides how these activity-type entries are
                // titled.
                item.setHeaderOne(getIntent().getStringExtra("ACTIVITY_RECEIVER"));
                ActivityInfo packageInfo = (ActivityInfo) packageItem;
                // Keeps only the text after the last dot. For example, "pkg.ui.MainActivity"
                // becomes "MainActivity". A name with no dot gives lastIndexOf -1, so the
                // substring starts at 0 and the whole name is kept. The same shortening is
                // repeated for services, providers and permissions.
                String packageName = packageInfo.name.substring(packageInfo.name.lastIndexOf(".") + 1, packageInfo.name.length());
                item.setDescriptionOne(packageName);
                item.setHeaderTwo("Task Affinity");
                // The task affinity may be null, in which case the Task Affinity row is hidden by
                // the binder.
                item.setDescriptionTwo(packageInfo.taskAffinity);
                item.setHeaderThree("Launch Mode");
                item.setDescriptionThree(launchModeName(packageInfo.launchMode));
                item.setHeaderFour("Orientation");
                item.setDescriptionFour(screenOrientationName(packageInfo.screenOrientation));
                item.setHeaderFive("Soft Input Mode");
                item.setDescriptionFive(softInputModeName(packageInfo.softInputMode));
                packageInfoItems.add(item);
            }
            if (packageItem instanceof ServiceInfo) {
                PackageInfoItem item = new PackageInfoItem();
                item.setHeaderOne("Service");
                ServiceInfo packageInfo = (ServiceInfo) packageItem;
                String packageName = packageInfo.name.substring(packageInfo.name.lastIndexOf(".") + 1, packageInfo.name.length());
                item.setDescriptionOne(packageName);
                item.setHeaderTwo("Flags");
                // A service card fills only slots one and two. Slots three to five keep whatever
                // PackageInfoItem starts with, and bindViewHolder hides them whenever that text is
                // empty or "null".
                item.setDescriptionTwo(serviceFlagsName(packageInfo.flags));
                packageInfoItems.add(item);
            }
            if (packageItem instanceof ProviderInfo) {
                PackageInfoItem item = new PackageInfoItem();
                item.setHeaderOne("Provider");
                ProviderInfo packageInfo = (ProviderInfo) packageItem;
                String packageName = packageInfo.name.substring(packageInfo.name.lastIndexOf(".") + 1, packageInfo.name.length());
                item.setDescriptionOne(packageName);
                item.setHeaderTwo("Uri permission");
                // The boolean becomes "true" or "false", which is never empty, so the Uri
                // permission row is always shown for a provider.
                item.setDescriptionTwo(String.valueOf(packageInfo.grantUriPermissions));
                // Starts as "" so that a provider without path permissions gets an empty
                // description and the Path Permissions row is hidden.
                String pathPermission = "";
                PathPermission[] pathPermissions = packageInfo.pathPermissions;
                if (pathPermissions != null) {
                    StringBuilder pathBuilder = new StringBuilder();
                    for (PathPermission pathInfo : pathPermissions) {
                        // Each path permission is written as "read: R/write: W". Joining a null
                        // permission into the string prints the word null, so a missing side still
                        // shows as "read: null".
                        pathBuilder.append("read: " + pathInfo.getReadPermission());
                        pathBuilder.append("/");
                        pathBuilder.append("write: " + pathInfo.getWritePermission());
                        pathBuilder.append(", ");
                    }
                    trimTrailingSeparator(pathBuilder);
                    pathPermission = pathBuilder.toString();
                }
                // Like the path text, this stays "" when the provider has no URI patterns, which
                // hides the Pattern Allowed row.
                String allowedPattern = "";
                PatternMatcher[] allowUriPermission = packageInfo.uriPermissionPatterns;
                if (allowUriPermission != null) {
                    StringBuilder uriBuilder = new StringBuilder();
                    for (PatternMatcher uriInfo : allowUriPermission) {
                        // Each pattern is written with PatternMatcher's own toString, and entries
                        // are separated by ", " until the final trim.
                        uriBuilder.append(uriInfo.toString());
                        uriBuilder.append(", ");
                    }
                    trimTrailingSeparator(uriBuilder);
                    allowedPattern = uriBuilder.toString();
                }
                item.setHeaderThree("Path Permissions");
                item.setDescriptionThree(pathPermission);
                item.setHeaderFour("Pattern Allowed");
                item.setDescriptionFour(allowedPattern);
                item.setHeaderFive("Authority");
                item.setDescriptionFive(packageInfo.authority);
                packageInfoItems.add(item);
            }
            if (packageItem instanceof PermissionInfo) {
                PackageInfoItem item = new PackageInfoItem();
                item.setHeaderOne("Permission");
                PermissionInfo packageInfo = (PermissionInfo) packageItem;
                String packageName = packageInfo.name.substring(packageInfo.name.lastIndexOf(".") + 1, packageInfo.name.length());
                item.setDescriptionOne(packageName);
                item.setHeaderTwo("Description");
                // The description is loaded through the package manager, so it can differ from the
                // raw fields of the object.
                item.setDescriptionTwo((String) packageInfo.loadDescription(getPackageManager()));
                item.setHeaderThree("Group");
                // The group may be null, in which case the Group row stays hidden for this
                // permission.
                item.setDescriptionThree(packageInfo.group);
                item.setHeaderFour("Protection Level");
                item.setDescriptionFour(protectionLevelName(packageInfo.protectionLevel));
                item.setHeaderFive("Label");
                // The label is also loaded through the package manager, the same way as the
                // description above.
                item.setDescriptionFive((String) packageInfo.loadLabel(getPackageManager()));
                packageInfoItems.add(item);
            }
        }

        RecyclerView packageInfoRecycler = findViewById(ViewIds.packageInfoRecycler);
        // The callback is how RecyclerBinder learns the layout manager, row layout, view type,
        // holder creation, binding and item count. It reads the packageInfoItems list captured
        // from onCreate, which is not changed after this point.
        RecyclerBinder.Callback binder = new RecyclerBinder.Callback() {
            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                // Lists the entries one under another in a vertical linear list.
                return new LinearLayoutManager(AppPackageInfoActivity.this);
            }

            @Override
            public Integer getViewLayout(int viewType) {
                // Every entry uses the same item layout, because getViewType below always reports
                // type 0.
                return R.layout.app_package_info_item;
            }

            @Override
            public Integer getViewType(int position) {
                return 0;
            }

            @Override
            public Context getAppContext() {
                return AppPackageInfoActivity.this;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
                // The holder looks up all fifteen child views once here, so bindViewHolder only
                // sets text and visibility.
                return new PackageInfoViewHolder(itemView);
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int showTypes, int position) {
                PackageInfoViewHolder packageInfoViewHolder = (PackageInfoViewHolder) viewHolder;
                // A row is only shown when its value is neither empty nor the "null" placeholder;
                // otherwise it is hidden, as a recycled view may have shown it for another item.
                if (!TextUtils.isEmpty(packageInfoItems.get(position).getDescriptionOne()) && !"null".equals(packageInfoItems.get(position).getDescriptionOne())) {
                    // Header and description are set only when the pair is visible. A hidden pair
                    // may keep text from a recycled item, but it is not displayed.
                    packageInfoViewHolder.getHeaderOneText().setText(packageInfoItems.get(position).getHeaderOne());
                    packageInfoViewHolder.getDescriptionOneText().setText(packageInfoItems.get(position).getDescriptionOne());
                    packageInfoViewHolder.getHeaderOneLayout().setVisibility(View.VISIBLE);
                } else {
                    packageInfoViewHolder.getHeaderOneLayout().setVisibility(View.GONE);
                }
                // Slots two to five repeat the rule of slot one, each checked on its own, so an
                // item can show any mix of its pairs.
                if (!TextUtils.isEmpty(packageInfoItems.get(position).getDescriptionTwo()) && !"null".equals(packageInfoItems.get(position).getDescriptionTwo())) {
                    packageInfoViewHolder.getHeaderTwoText().setText(packageInfoItems.get(position).getHeaderTwo());
                    packageInfoViewHolder.getDescriptionTwoText().setText(packageInfoItems.get(position).getDescriptionTwo());
                    packageInfoViewHolder.getHeaderTwoLayout().setVisibility(View.VISIBLE);
                } else {
                    packageInfoViewHolder.getHeaderTwoLayout().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(packageInfoItems.get(position).getDescriptionThree()) && !"null".equals(packageInfoItems.get(position).getDescriptionThree())) {
                    packageInfoViewHolder.getHeaderThreeText().setText(packageInfoItems.get(position).getHeaderThree());
                    packageInfoViewHolder.getDescriptionThreeText().setText(packageInfoItems.get(position).getDescriptionThree());
                    packageInfoViewHolder.getHeaderThreeLayout().setVisibility(View.VISIBLE);
                } else {
                    packageInfoViewHolder.getHeaderThreeLayout().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(packageInfoItems.get(position).getDescriptionFour()) && !"null".equals(packageInfoItems.get(position).getDescriptionFour())) {
                    packageInfoViewHolder.getHeaderFourText().setText(packageInfoItems.get(position).getHeaderFour());
                    packageInfoViewHolder.getDescriptionFourText().setText(packageInfoItems.get(position).getDescriptionFour());
                    packageInfoViewHolder.getHeaderFourLayout().setVisibility(View.VISIBLE);
                } else {
                    packageInfoViewHolder.getHeaderFourLayout().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(packageInfoItems.get(position).getDescriptionFive()) && !"null".equals(packageInfoItems.get(position).getDescriptionFive())) {
                    packageInfoViewHolder.getHeaderFiveText().setText(packageInfoItems.get(position).getHeaderFive());
                    packageInfoViewHolder.getDescriptionFiveText().setText(packageInfoItems.get(position).getDescriptionFive());
                    packageInfoViewHolder.getHeaderFiveLayout().setVisibility(View.VISIBLE);
                } else {
                    packageInfoViewHolder.getHeaderFiveLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public Integer getItemCount() {
                // The count comes from the captured list, so a position passed to bindViewHolder
                // indexes straight into it.
                return packageInfoItems.size();
            }
        };
        // The binder instance is not kept. The recycler view and the callback are all it receives.
        new RecyclerBinder(packageInfoRecycler, binder);
    }

    /**
     * Static, so it holds no reference to the activity. It only caches the item layout's views by
     * id.
     */
    public final static class PackageInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each slot's header label and value sit in separate text views. Their visibility is
         * controlled through the enclosing layout fields below, not the text views themselves.
         */
        private final TextView headerOneText;
        private final TextView descriptionOneText;

        private final TextView headerTwoText;
        private final TextView descriptionTwoText;

        private final TextView headerThreeText;
        private final TextView descriptionThreeText;

        private final TextView headerFourText;
        private final TextView descriptionFourText;

        private final TextView headerFiveText;
        private final TextView descriptionFiveText;

        /**
         * One container per slot. bindViewHolder switches these between VISIBLE and GONE, so a
         * hidden slot takes no space.
         */
        private final LinearLayout headerOneLayout;
        private final LinearLayout headerTwoLayout;
        private final LinearLayout headerThreeLayout;
        private final LinearLayout headerFourLayout;
        private final LinearLayout headerFiveLayout;

        public PackageInfoViewHolder(View view) {
            super(view);
            // The casts assume the item layout declares these ids with these view types. A missing
            // id would give a null field here.
            View headerOneView = view.findViewById(R.id.packageHeaderOneText);
            this.headerOneText = (TextView) headerOneView;
            View descriptionOneView = view.findViewById(R.id.packageDescriptionOneText);
            this.descriptionOneText = (TextView) descriptionOneView;

            View headerTwoView = view.findViewById(R.id.packageHeaderTwoText);
            this.headerTwoText = (TextView) headerTwoView;

            View descriptionTwoView = view.findViewById(R.id.packageDescriptionTwoText);
            this.descriptionTwoText = (TextView) descriptionTwoView;

            View headerThreeView = view.findViewById(R.id.packageHeaderThreeText);
            this.headerThreeText = (TextView) headerThreeView;

            View descriptionThreeView = view.findViewById(R.id.packageDescriptionThreeText);
            this.descriptionThreeText = (TextView) descriptionThreeView;

            View headerFourView = view.findViewById(R.id.packageHeaderFourText);
            this.headerFourText = (TextView) headerFourView;

            View descriptionFourView = view.findViewById(R.id.packageDescriptionFourText);
            this.descriptionFourText = (TextView) descriptionFourView;

            View headerFiveView = view.findViewById(R.id.packageHeaderFiveText);
            this.headerFiveText = (TextView) headerFiveView;

            View descriptionFiveView = view.findViewById(R.id.packageDescriptionFiveText);
            this.descriptionFiveText = (TextView) descriptionFiveView;

            View headerOneLayoutView = view.findViewById(R.id.packageHeaderOneLayout);
            this.headerOneLayout = (LinearLayout) headerOneLayoutView;

            View headerTwoLayoutView = view.findViewById(R.id.packageHeaderTwoLayout);
            this.headerTwoLayout = (LinearLayout) headerTwoLayoutView;

            View headerThreeLayoutView = view.findViewById(R.id.packageHeaderThreeLayout);
            this.headerThreeLayout = (LinearLayout) headerThreeLayoutView;

            View headerFourLayoutView = view.findViewById(R.id.packageHeaderFourLayout);
            this.headerFourLayout = (LinearLayout) headerFourLayoutView;

            View headerFiveLayoutView = view.findViewById(R.id.packageHeaderFiveLayout);
            this.headerFiveLayout = (LinearLayout) headerFiveLayoutView;
        }

        /**
         * The getters only return the views cached by the constructor. No getter looks anything up
         * again.
         */
        public final TextView getDescriptionFiveText() {
            return this.descriptionFiveText;
        }

        public final TextView getDescriptionFourText() {
            return this.descriptionFourText;
        }

        public final TextView getDescriptionOneText() {
            return this.descriptionOneText;
        }

        public final TextView getDescriptionThreeText() {
            return this.descriptionThreeText;
        }

        public final TextView getDescriptionTwoText() {
            return this.descriptionTwoText;
        }

        public final LinearLayout getHeaderFiveLayout() {
            return this.headerFiveLayout;
        }

        public final TextView getHeaderFiveText() {
            return this.headerFiveText;
        }

        public final LinearLayout getHeaderFourLayout() {
            return this.headerFourLayout;
        }

        public final TextView getHeaderFourText() {
            return this.headerFourText;
        }

        public final LinearLayout getHeaderOneLayout() {
            return this.headerOneLayout;
        }

        public final TextView getHeaderOneText() {
            return this.headerOneText;
        }

        public final LinearLayout getHeaderThreeLayout() {
            return this.headerThreeLayout;
        }

        public final TextView getHeaderThreeText() {
            return this.headerThreeText;
        }

        public final LinearLayout getHeaderTwoLayout() {
            return this.headerTwoLayout;
        }

        public final TextView getHeaderTwoText() {
            return this.headerTwoText;
        }
    }
}
