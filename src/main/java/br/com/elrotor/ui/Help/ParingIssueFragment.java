/*
 * Lists the top-level paring problems; tapping a row opens ParingIssueItemsActivity with the row
 * position as the SCREEN_ID extra. init reads the fragment arguments and sets the activity title
 * from the daubt string. onViewReady builds the adapter and the item click listener. The adapter
 * picks the skydiver array when the watch family argument is 1 and the default array otherwise,
 * and shows each label after a one-based index.
 */
package br.com.elrotor.ui.Help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class ParingIssueFragment extends BaseFragment {

    @BindView(R.id.lv_information)
    ListView mListView;

    public static final String SCREEN_ID = "SCREEN_ID";

    ListAdapter adapter;
    /**
     * This empty Bundle is replaced in init by getArguments().
     */
    Bundle arguments = new Bundle();

    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    protected void init() {
        arguments = getArguments();

        // Uses the context saved in onAttach, so onAttach must have run before init.
        getActivity().setTitle(context.getResources().getString(R.string.daubt));
    }

    @Override
    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onViewReady() {
        try {
            adapter = new ListAdapter(context);
            mListView.setAdapter(adapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Intent intent = new Intent(context, ParingIssueItemsActivity.class);
                    // The row position becomes the SCREEN_ID extra, e.g. tapping the second row
                    // sends 1. The family goes on too, so the steps match this list.
                    intent.putExtra(SCREEN_ID, position);
                    intent.putExtra("br.com.elrotor.watch.family", arguments.getInt("br.com.elrotor.watch.family", 2));
                    startActivity(intent);
                }
            });

        } catch (Throwable t) {
            // Errors while building the list or its listener are reported to Bugsnag instead of
            // propagating.
            Bugsnag.notify(t);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_paring_issue;
    }

    class ListAdapter extends BaseAdapter {
        Context context;
        List<String> labels;

        public ListAdapter(Context context) {
            this.context = context;
            // A missing family extra defaults to 2, so only an explicit 1 selects the skydiver
            // list.
            if (arguments.getInt("br.com.elrotor.watch.family", 2) == 1) {
                labels = Arrays.asList(getResources().getStringArray(R.array.paring_problems_options_skydiver));

            } else {
                labels = Arrays.asList(getResources().getStringArray(R.array.paring_problems_options));

            }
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

            View mainView = mInflater.inflate(R.layout.item_help_list_item, parent, false);
            try {
                TextView indice = mainView.findViewById(R.id.tv_indice);
                TextView label = mainView.findViewById(R.id.tv_help_center_title);
                // The expression runs left to right, so the int sum is formed before the dot is
                // appended: position 0 shows "1.", not "01.".
                indice.setText(position + 1 + ".");

                label.setText(labels.get(position));

            } catch (Throwable t) {
            }

            return mainView;
        }
    }
}
