/*
 * Builds the politician list for liking: a header row followed by one row per politician, each
 * with a picture, name, info button and like toggle. The liked politicians' ids are read from
 * SecurePreferences once, in the constructor, and kept in likedIds; LikeSaveCallback changes that
 * list and saveLikes writes it back. Rows are described by string keys in rows, and getView
 * decodes each key to choose the layout and the politician.
 */
package hu.eltenex.voks;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import com.squareup.picasso.Picasso;

import hu.eltenex.voks.model.Politician;

public class PoliticianListAdapter extends BaseAdapter {
    /**
     * Set by LikeClickListener when a save starts and dismissed by LikeSaveCallback.
     */
    ProgressDialog progressDialog;
    /**
     * Holds politician ids as they are compared in isLiked.
     */
    List likedIds;
    /**
     * Used for fonts and image loading, and by the click listeners for dialogs and intents.
     */
    Context context;

    private List politicians;
    private LayoutInflater inflater;
    /**
     * The keys are "header", then "politicianlike_0" up to "politicianlike_n-1". The list is empty
     * when there are no politicians, so nothing is shown.
     */
    private List rows;

    public PoliticianListAdapter(Context context, List politicians) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.politicians = politicians;
        SecurePreferences sp = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret",
                true);
        // Stored as ids each followed by a comma, as saveLikes writes them. StringTokenizer skips
        // the empty piece after the last comma, so "a1,b2," yields a1 and b2.
        String likes = sp.getString("LIKEARRAY");
        if (likes != null) {
            StringTokenizer st = new StringTokenizer(likes, ",");
            likedIds = new ArrayList();
            while (st.hasMoreTokens()) {
                likedIds.add(st.nextToken());
            }
        } else {
            likedIds = new ArrayList();
        }

        rows = new ArrayList();
        if (this.politicians != null && this.politicians.size() > 0) {
            rows.add("header");
            for (int i = 0; i < this.politicians.size(); ++i) {
                rows.add("politicianlike_" + i);
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        // Rows carry no item objects; getView reads politicians through the index in the row key.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String row = (String) rows.get(position);
        if (row.startsWith("politicianlike_")) {
            // For example, "politicianlike_3" gives index 3, the fourth politician.
            int index = Integer.parseInt(row.split("_")[1]);
            Politician politician = (Politician) politicians.get(index);

            PoliticianViewHolder viewHolder;
            // Only views tagged with a PoliticianViewHolder are reused. The header view gets no
            // tag, so it is never rebound as a politician row.
            if (convertView == null || !(convertView.getTag() instanceof PoliticianViewHolder)) {
                convertView = inflater.inflate(R.layout.politicianlike_item, null);
                viewHolder = new PoliticianViewHolder(this);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.politicianImage);
                viewHolder.name = (TextView) convertView.findViewById(R.id.politicianNameTextView);
                viewHolder.name.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
                viewHolder.infoButton = (Button) convertView.findViewById(R.id.infoButton);
                viewHolder.infoButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
                viewHolder.likeToggle = (ToggleButton) convertView.findViewById(R.id.likeToggleButton);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PoliticianViewHolder) convertView.getTag();
            }

            // Runs on every bind, so the row's touch delegate is replaced each time.
            expandTouchArea(convertView, viewHolder.likeToggle, 20);

            viewHolder.name.setText(politician.getName());

            Picasso.with(context).load(politician.getPicture())
                    .into(viewHolder.image);

            final String url = politician.getInfoUrl();
            // Listeners are recreated on each bind so a recycled row acts on its current
            // politician.
            viewHolder.infoButton.setOnClickListener(new PoliticianInfoClickListener(this, url));

            // The checked state always comes from likedIds, which also undoes a tap's visual
            // toggle once the list is redrawn.
            viewHolder.likeToggle.setChecked(isLiked(politician));
            viewHolder.likeToggle.setOnClickListener(new LikeClickListener(this, politician));


        } else if (row.equals("header")) {
            // The header is inflated anew each time and never reuses convertView.
            convertView = inflater.inflate(R.layout.politicianvote_header, null);
            TextView headerText = (TextView) convertView.findViewById(R.id.headerTextView);
            headerText.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
            TextView firstLikeText = (TextView) convertView.findViewById(R.id.headerLikeTextView1);
            firstLikeText.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
            TextView secondLikeText = (TextView) convertView.findViewById(R.id.headerLikeTextView2);
            secondLikeText.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
        } else {
            return null;
        }

        return convertView;
    }


    /**
     * Exact, case-sensitive match against politician.getId().
     */
    final boolean isLiked(Politician politician) {
        boolean isIn = false;
        // A linear scan that logs each stored id and stops at the first match.
        for (String likeId : ((List<String>) likedIds)) {
            Log.d("LIKEID", likeId);
            if (likeId.equals(politician.getId())) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * Joins every id with a trailing comma, so [a1, b2] becomes "a1,b2,". An empty list stores an
     * empty string, which the constructor reads back as no ids.
     */
    final void saveLikes() {
        String newlikeids = "";
        for (String likeId : ((List<String>) likedIds)) {
            newlikeids += likeId + ",";
        }

        SecurePreferences sp = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret",
                true);
        sp.putString("LIKEARRAY", newlikeids);
    }
    
    /**
     * Posting to bigView defers reading the hit rectangle to a later turn of the UI thread, after
     * the pending layout, so the child's bounds are normally set by then.
     */
    public static void expandTouchArea(final View bigView, final View smallView, final int increaseTouchAreaRadius){
        bigView.post(new TouchAreaRunnable(smallView, increaseTouchAreaRadius, bigView));
    }
}
