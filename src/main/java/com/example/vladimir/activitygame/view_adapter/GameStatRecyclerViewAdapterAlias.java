/*
 * Same card list as the guessed/time variant, but for items that carry a list of words. The words
 * are shown as lines and there is no time or icon. The colour rule tests the point count instead
 * of a guessed flag.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;

public class GameStatRecyclerViewAdapterAlias extends RecyclerView.Adapter<GameStatRecyclerViewAdapterAlias.ViewHolder> {
    private Team team;
    private int noPointsColor;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView rootView;
        private TextView pointsTextView;
        private TextView wordTextView;

        ViewHolder(CardView rootView) {
            super(rootView);
            this.rootView = rootView;
            pointsTextView = rootView.findViewById(R.id.gameStatBodyItemPointsTextView);
            wordTextView = rootView.findViewById(R.id.game_stat_body_Item_word_text_view);
        }

        void setInfoItem(TeamGameInfoItem infoItem, int color){
            rootView.setCardBackgroundColor(color);
            StringBuilder words = new StringBuilder();
            // A newline goes between entries but not after the last: [a, b, c] gives "a\nb\nc",
            // and an empty list gives an empty string.
            for (int i = 0, n = infoItem.getWordsList().size(); i < n; i++) {
                words.append(infoItem.getWordsList().get(i)).append((i == n - 1) ? "" : "\n");
            }
            pointsTextView.setText(String.valueOf(infoItem.getPoints()));
            wordTextView.setText(words.toString());
        }
    }

    public GameStatRecyclerViewAdapterAlias(Team t, int noPointsColor) {
        this.team = t;
        this.noPointsColor = noPointsColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the alias item layout, which the holder searches only for the points and word
        // views.
        CardView v = (CardView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game_stat__body_item_alias, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The copy is made on every bind; row order follows the collection's iteration order.
        TeamGameInfoItem infoItem = (TeamGameInfoItem) team.getGameStatistics().toArray()[position];
        // Only exactly zero points picks the grey-out colour; negative scores still get the team
        // colour.
        holder.setInfoItem(infoItem, infoItem.getPoints() == 0 ? noPointsColor: team.getColor());
    }

    @Override
    public int getItemCount() {
        return team.getGameStatistics().size();
    }
}
