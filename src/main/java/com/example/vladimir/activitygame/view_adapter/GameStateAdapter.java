/*
 * Builds the score-table view for a dialog: one row for each team, in the manager's team order,
 * holding a number, the team label and the score. The label and score are drawn in the team's
 * colour. The view is built completely in the constructor, and getView() only returns it.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.team.Team;

public class GameStateAdapter {
    private Context context;
    private GameManager gameManager;
    private View view;

    @SuppressLint("InflateParams")
    public GameStateAdapter(Context context, GameManager gameManager) {
        this.gameManager = gameManager;
        this.context = context;
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        view = inflater.inflate(R.layout.dialog_game_state, null);
        initView();
    }

    private void initView() {
        // The cast requires the root of dialog_game_state to be a TableLayout.
        TableLayout tableLayout = (TableLayout) view;
        int i = 0;
        for (Team team: gameManager.getTeams()){
            TableRow tableRow = new TableRow(context);
            tableRow.addView(
                    getTextView(context,
                            String.valueOf(++i) + ".",
                            context.getResources().getColor(R.color.mainTextColor)));
            tableRow.addView(getTextView(context, team.getLabel(), team.getColor()));
            tableRow.addView(getTextView(context, String.valueOf(team.getScore()), team.getColor()));
            // setPadding takes pixels, so rows are spaced by 8 px, not 8 dp.
            tableRow.setPadding(0,8,0,0);
            tableLayout.addView(tableRow);
        }
    }

    private TextView getTextView(Context context, String text, int color){
        LayoutInflater layoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each cell is inflated without a parent, so the item layout's own layout_ attributes are
        // dropped and the TableRow's defaults apply.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.dialog_game_state_item, null);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    public View getView() {
        return view;
    }
}
