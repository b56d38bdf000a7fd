/*
 * Shows a teacher's self-description, which can be expanded or collapsed, above a grid of the
 * teacher's images that opens a pager on tap. The description comes from the host
 * `TeacherDetailNewActivity`, applied by the `TeacherDetailLoadedEvent` handler, while the images
 * come from a separate `TeacherRequest` started in `loadData`. The two can arrive in either order,
 * so each path rereads the shared `description` and `images` fields. Together these decide the
 * line limit and whether the expand button shows.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.ImagePagerActivity;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.adapter.TeacherImageAdapter;
import com.calsazo.tutor.event.TeacherDetailLoadedEvent;
import com.calsazo.tutor.model.TeacherImagesModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class TeacherSummaryFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ApiListener {

    private String teacherId;
    private View rootView;

    private TeacherDetailNewActivity detailActivity;

    private TextView descriptionText;
    private ImageView expandButton;
    private GridView imageGrid;

    private TeacherImageAdapter imageAdapter;

    private boolean collapsed = true;

    private ArrayList<TeacherImagesModel.TeacherImage> images;
    /**
     * URLs in the same order as `images`, so a grid position is also an index into this array for
     * the pager.
     */
    private String[] imageUrls;
    /**
     * Put in front of the description text, and counted in the 54-character length check.
     */
    private String indent = "        ";

    private String description;
    /**
     * Tracks whether the expand button last opened the text to full length or limited it to three
     * lines.
     */
    private boolean expanded = false;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_teacher_summary, null);

        detailActivity = (TeacherDetailNewActivity) getActivity();
        teacherId = detailActivity.teacherId;

        // Registered before the direct handler call below, and unregistered in `onDestroy`.
        EventBus.getDefault().register(this);

        descriptionText = (TextView) rootView.findViewById(R.id.summary_description);
        expandButton = (ImageView) rootView.findViewById(R.id.button_expand);
        expandButton.setOnClickListener(this);

        // image grid part
        imageGrid = (GridView) rootView.findViewById(R.id.teacher_image_grid);
        imageGrid.setOnItemClickListener(this);
        imageAdapter = new TeacherImageAdapter(getActivity());
        imageGrid.setAdapter(imageAdapter);
        // Must be set before the handler call below, which reads `images.size()`.
        images = new ArrayList<TeacherImagesModel.TeacherImage>();
        // The pager makes this page after the detail has usually loaded, so its event was missed.
        if (detailActivity.teacherDetail != null && detailActivity.teacherDetail.data != null
                && detailActivity.teacherDetail.data.size() > 0) {
            // Passes null because the handler ignores its argument and reads the detail from the
            // activity.
            onEventMainThread(null);
        }

        return rootView;
    }

    @Override
    protected final void loadData() {

        // hit server and load pictures
        TeacherRequest request = new TeacherRequest(getActivity());
        request.setListener(this);
        request.loadTeacherImages(teacherId);
    }

    @Override
    public final void onResumeView() {}

    @Override
    public final void onSuccess(Object model) {
        if(model instanceof TeacherImagesModel){
            TeacherImagesModel imagesModel = (TeacherImagesModel) model;
            images = imagesModel.result;
            if(images.size() > 0){
                // When there are images, the description starts limited to three lines.
                descriptionText.setMaxLines(3);
                // description is set by TeacherDetailLoadedEvent. If the images arrive first, it
                // is still null here and the event handler sets the text later.
                descriptionText.setText(description);
                // Only text longer than 54 characters gets the expand button; for example, 60
                // characters including the indent shows it and 50 hides it.
                if(descriptionText.getText() != null && descriptionText.getText().length() > 54)
                {
                    expandButton.setVisibility(View.VISIBLE);
                } else
                    expandButton.setVisibility(View.GONE);
                imageAdapter.setImages(images);
                // Rebuilt on each image response so `onItemClick` can hand the pager every URL.
                imageUrls = new String[images.size()];
                for(int i = 0; i < images.size(); i++)
                    imageUrls[i] = images.get(i).imgUrl;
            }
            else{
                // Without images the full description is shown and there is nothing to expand.
                descriptionText.setSingleLine(false);
                descriptionText.setText(description);
                expandButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onFailure(Object reason) {}

    public void onEventMainThread(TeacherDetailLoadedEvent event) {
		// Requires the activity's detail to have at least one entry; the first entry's
		// self-description, with the indent in front, becomes the shared description.
		description = indent + detailActivity.teacherDetail.data.get(0).selfDescription;
		descriptionText.setText(description);
		// The button only matters when images are shown, because only then is the text limited to
		// three lines.
		if(images.size() > 0)
			expandButton.setVisibility(description.length() > 54 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_expand:
                // Clicks do nothing unless the button is visible; each click flips between all
                // lines and three lines and swaps the button image to match.
                if(expandButton.getVisibility() == View.VISIBLE){
                    if(!expanded) {
                        descriptionText.setSingleLine(false);
                        expandButton.setBackgroundResource(R.drawable.teacher_summary_button_collapse);
                        expanded = true;
                    } else {
                        expandButton.setBackgroundResource(R.drawable.teacher_summary_button_expand);
                        descriptionText.setMaxLines(3);
                        expanded = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the pager with every image URL and the tapped position as the start index.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }
}
