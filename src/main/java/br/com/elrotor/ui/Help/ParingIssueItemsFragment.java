/*
 * Shows the numbered steps for one paring problem, chosen by the SCREEN_ID and watch family
 * arguments. bindViews binds the views and sets the title to the matching entry of the problem
 * list. onViewReady builds the adapter, which loads the step array for the same two arguments.
 * Both read the arguments saved in init and the context saved in onAttach, so those must run
 * first. For family 1, the title and steps only tell screen id 0 apart from every other id; other
 * families give ids 0, 1 and 2 their own titles.
 */
package br.com.elrotor.ui.Help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bugsnag.android.Bugsnag;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParingIssueItemsFragment extends BaseFragment {

    @BindView(R.id.help_center_list)
    ListView mListView;

    @BindView(R.id.tv_title)
    TextView mTitle;

    public static final String SCREEN_ID = "SCREEN_ID";

    ListAdapter adapter;
    Bundle arguments;

    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    protected void init() {
        arguments = getArguments();

        // StringUtils.capitalize upper-cases only the first character of the daubt string and
        // leaves the rest as is.
        getActivity().setTitle(StringUtils.capitalize(context.getResources().getString(R.string.daubt)));
    }

    @Override
    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);

        // The title is set after ButterKnife.bind, since mTitle stays null until then.
        if (arguments.getInt("br.com.elrotor.watch.family", 2) == 1) {
            if (arguments.getInt(SCREEN_ID, 0) != 0) {
                // Any non-zero id, e.g. 2, takes entry 1 of the skydiver list, matching
                // getResLabelSkydiver's fallback for the steps.
                mTitle.setText(context.getResources().getStringArray(R.array.paring_problems_options_skydiver)[1]);

            } else {
                mTitle.setText(context.getResources().getStringArray(R.array.paring_problems_options_skydiver)[0]);
            }

        } else {
            // Ids outside 0 to 2 match no case, so the title keeps the text the layout gives it.
            switch (arguments.getInt(SCREEN_ID, 0)) {
                case 0:
                    mTitle.setText(context.getResources().getStringArray(R.array.paring_problems_options)[0]);
                    break;
                case 1:
                    mTitle.setText(context.getResources().getStringArray(R.array.paring_problems_options)[1]);
                    break;
                case 2:
                    mTitle.setText(context.getResources().getStringArray(R.array.paring_problems_options)[2]);
                    break;
            }
        }

    }

    @Override
    protected void onViewReady() {
        try {
            adapter = new ListAdapter(context, arguments.getInt(SCREEN_ID, 0));
            mListView.setAdapter(adapter);

        } catch (Throwable t) {
            // Adapter creation failures are reported to Bugsnag instead of being thrown.
            Bugsnag.notify(t);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paring_issue_items;
    }

    class ListAdapter extends BaseAdapter {
        Context context;
        List<String> labels;
        int screenId;

        public ListAdapter(Context context, int screenId) {
            this.context = context;

            // This is the same family test as in bindViews, so the steps and the title come from
            // the same variant.
            if (arguments.getInt("br.com.elrotor.watch.family", 2) == 1) {
                labels = Arrays.asList(getResources().getStringArray(getResLabelSkydiver(screenId)));
            } else {
                labels = Arrays.asList(getResources().getStringArray(getResLabelFulldisplay(screenId)));
            }

            this.screenId = screenId;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            // Rows use the subitem layout, with the step text in tv_help_center.
            View mainView = mInflater.inflate(R.layout.item_help_list_subitem, parent, false);

            try {
                TextView indice = mainView.findViewById(R.id.tv_indice);
                TextView item = mainView.findViewById(R.id.tv_help_center);

                // Position 0 shows "1."; the int sum is computed before the dot is appended.
                indice.setText(position + 1 + ".");
                item.setText(labels.get(position));
            } catch (Throwable t) {
            }

            return mainView;
        }

        /**
         * Ids 0 and 1 map to their own arrays; any other id, e.g. 2, falls through to
         * paring_issue_3.
         */
        public int getResLabelFulldisplay(int screenId) {
            switch (screenId) {
                case 0:
                    return R.array.paring_issue_1;
                case 1:
                    return R.array.paring_issue_2;
            }

            return R.array.paring_issue_3;
        }

        /**
         * Only id 0 has its own array; every other id uses paring_issue_2_skydiver.
         */
        public int getResLabelSkydiver(int screenId) {
            switch (screenId) {
                case 0:
                    return R.array.paring_issue_1_skydiver;
            }

            return R.array.paring_issue_2_skydiver;
        }
    }
}
