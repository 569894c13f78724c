/*
 * Lists one team's game statistics as cards, each showing points with an action icon, the word and
 * the time taken. A bind turns the team's statistics collection into an array and picks the entry
 * at the given position. The item count comes from that same collection, so positions stay within
 * range. Items that were not guessed use the supplied no-points colour; all others use the team
 * colour.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.game.GameAction;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;

public class GameStatRecyclerViewAdapter extends RecyclerView.Adapter<GameStatRecyclerViewAdapter.ViewHolder> {
    private Team team;
    private int noPointsColor;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView rootView;
        private TextView pointsTextView;
        private TextView wordTextView;
        private TextView timeTextView;

        ViewHolder(CardView rootView) {
            super(rootView);
            this.rootView = rootView;
            pointsTextView = rootView.findViewById(R.id.gameStatBodyItemPointsTextView);
            wordTextView = rootView.findViewById(R.id.game_stat_body_Item_word_text_view);
            timeTextView = rootView.findViewById(R.id.gameStatBodyItemTimeTextView);
        }

        /**
         * The same colour fills both the card and the points badge.
         */
        void setInfoItem(TeamGameInfoItem infoItem, int color){
            rootView.setCardBackgroundColor(color);
            pointsTextView.setText(String.valueOf(infoItem.getPoints()));
            // The arguments are left, top, right and bottom drawable resources, and 0 means none,
            // so the action's icon sits above the points.
            pointsTextView.setCompoundDrawablesWithIntrinsicBounds(0, GameAction
                            .getActionById(infoItem.getActionId())
                            .getSmallWhiteIcon(),
                    0, 0);

            ((GradientDrawable)pointsTextView.getBackground()).setColor(color);

            wordTextView.setText(infoItem.getWord());
            // The time is formatted by AppSettings.parseTime, the same formatter the timer dialog
            // uses.
            timeTextView.setText(AppSettings.parseTime(infoItem.getTime()));
        }
    }

    public GameStatRecyclerViewAdapter(Team t, int noPointsColor) {
        this.team = t;
        this.noPointsColor = noPointsColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView attaches the card
        // itself with the parent's layout params.
        CardView v = (CardView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game_stat__body_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The collection is copied into an array on every bind, and its iteration order sets the
        // row order.
        TeamGameInfoItem infoItem = (TeamGameInfoItem) team.getGameStatistics().toArray()[position];
        // The guessed flag picks the colour here, not the point count.
        holder.setInfoItem(infoItem, !infoItem.isGuessed()? noPointsColor: team.getColor());
    }

    @Override
    public int getItemCount() {
        return team.getGameStatistics().size();
    }
}
