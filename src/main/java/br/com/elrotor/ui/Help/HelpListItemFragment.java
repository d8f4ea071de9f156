/*
 * Shows a list of help labels, choosing the string array by an integer screen id taken from the
 * fragment arguments under SCREEN_ID. onAttach stores the context, init reads the arguments, and
 * bindViews attaches mListView through ButterKnife. onViewReady uses all three to build the inner
 * adapter and set it on the list, so it relies on them having run first. The adapter inflates one
 * row per label and uses the screen id to decide whether a numeric index or the item view is
 * shown.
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

public class HelpListItemFragment extends BaseFragment {

    @BindView(R.id.help_center_list)
    ListView mListView;

    /**
     * Argument key for the screen id; when the key is missing, the value reads as 0.
     */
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

    }

    @Override
    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onViewReady() {
        try {
            // A missing SCREEN_ID gives 0, which selects paring_problems_options. Any failure
            // while building or attaching the adapter is reported to Bugsnag rather than thrown.
            adapter = new ListAdapter(context, arguments.getInt(SCREEN_ID, 0));
            mListView.setAdapter(adapter);

        } catch (Throwable t) {
            Bugsnag.notify(t);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_list_item;
    }

    class ListAdapter extends BaseAdapter {
        Context context;
        List<String> labels;
        int screenId;

        public ListAdapter(Context context, int screenId) {
            this.context = context;

            // Labels are loaded once here, so getCount and getView always reflect the array chosen
            // at construction.
            labels = Arrays.asList(getResources().getStringArray(getResLabel(screenId)));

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
            // Each call inflates a fresh row and ignores convertView.
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            View mainView = mInflater.inflate(R.layout.item_help_list_item, parent, false);

            try {
                TextView indice = mainView.findViewById(R.id.tv_indice);
                TextView item = mainView.findViewById(R.id.tv_help_center);

                TextView label = mainView.findViewById(R.id.tv_help_center_title);

                // A positive screen id shows a one-based index, e.g. position 2 shows "3". Screen
                // id 0 hides the title label and shows the item view instead, which then gets the
                // label text below.
                if (this.screenId > 0) {
                    indice.setVisibility(View.VISIBLE);

                    indice.setText("" + (position + 1));
                } else {
                    label.setVisibility(View.GONE);
                    item.setVisibility(View.VISIBLE);

                }

                (this.screenId > 0 ? label : item).setText(labels.get(position));

            } catch (Throwable t) {
            }

            return mainView;
        }

        /**
         * Screen ids 0 and 1 map to their own arrays; every other value, including negatives,
         * falls back to erro_band.
         */
        public int getResLabel(int screenId) {
            switch (screenId) {
                case 0:
                    return R.array.paring_problems_options;

                case 1:
                    return R.array.connection_problems_options;
            }

            return R.array.erro_band;
        }
    }
}
