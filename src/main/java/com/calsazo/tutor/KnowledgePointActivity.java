/*
 * Shows two tabs, one per entry in tabTitles, whose pages come from KnowledgePagerAdapter.
 * onCreate inflates the layout, wraps the adapter in a TabPageViewLearnCircle, inserts that view
 * into the root, selects the first tab and only then sets the root as the content view. The
 * remaining lifecycle overrides only call the base class.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.widget.TabPageViewLearnCircle;

public class KnowledgePointActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Passed with the adapter to TabPageViewLearnCircle, which builds the tabs from it.
     */
    private String[] tabTitles = {"习题集", "专题收藏"};
    
    private TabPageViewLearnCircle tabView;
    private com.calsazo.tutor.adapter.KnowledgePagerAdapter adapter;

    @Override
    public String title() {
        return "讲解宝典";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup) View.inflate(this, R.layout.activity_knowledge_point, null);

        adapter = new com.calsazo.tutor.adapter.KnowledgePagerAdapter( getSupportFragmentManager(), this );
        tabView = new TabPageViewLearnCircle(this, tabTitles, adapter);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the tab view first in drawing order, so other children of the inflated
        // layout draw above it.
        rootView.addView(tabView.getView(), 0, rlp);
        tabView.selectTab(0);
        
        setContentView(rootView);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
    }


}
