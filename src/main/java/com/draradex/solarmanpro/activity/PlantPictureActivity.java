/*
 * Shows and edits the pictures of one plant in a three-column grid, ending with an add tile while
 * there is room. onCreate first fills the grid from the pictures passed in the intent, then load
 * fetches the plant's slots from the server and replaces that list. Taps go through onTileClicked:
 * the add tile opens AddImagePop, whose pick or take action starts a gallery or camera request,
 * and onActivityResult turns the result into JPEG bytes for upload. A tap on a picture sets
 * selectedSlot, which onDelete sends to the server. Each successful upload or delete calls changed
 * and then load, so the grid and the selection are rebuilt from the server's answer.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.PlantPictureAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.PhotoWallItemBean;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantPicRetBean;
import com.draradex.solarmanpro.http.api.retBean.PicRetBean;
import com.draradex.solarmanpro.pop.AbsPop;
import com.draradex.solarmanpro.pop.AddImagePop;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A plant's pictures (up to five). The last tile adds one, from the gallery or the camera; a tap
 * on a picture selects it, and "delete" removes the selected one from the plant. The plant's main
 * screen reloads its banner on return.
 */
public class PlantPictureActivity extends AbstractActivity {

    /**
     * Cap used by withAddTile: once five pictures are listed, no add tile is appended.
     */
    private static final int MAX_PICTURES = 5;
    /**
     * Request codes matched in onActivityResult to tell a gallery pick from a camera shot.
     */
    private static final int REQUEST_PICK = 41;
    private static final int REQUEST_TAKE = 42;
    /**
     * Sentinel URL of the add tile; withAddTile strips any existing one and appends a fresh one,
     * and onTileClicked recognises the tile by an equal URL.
     */
    private static final String ADD_TILE = "00000";

    RelativeLayout lyRoot;
    SubImageButton btnBack;
    SubTextView tvTitle;
    TextView tvDelete;
    RecyclerView rcvImage;

    private long plantId;
    private PlantPictureAdapter adapter;
    private PlantServiceImpl plantService;
    private AddImagePop addImagePop;
    /** The slot (1..5) of the selected picture, 0 for none. */
    private int selectedSlot;

    /**
     * The extra keys must match those read in onCreate; a missing plantId reads back as -1.
     */
    public static void startFrom(Activity activity, long plantId, ArrayList<PhotoWallItemBean> pictures) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putParcelableArrayList("pictures", pictures);
        AppUtil.startActivity_(activity, PlantPictureActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_picture_activity);
        ButterKnife.bind(this);
        plantId = getIntent().getLongExtra("plantId", -1);
        plantService = new PlantServiceImpl(mPActivity);
        tvTitle.setText(R.string.plant_picture_title);
        // The passed list is shown only until load answers; null becomes an empty list, so the
        // grid still gets its add tile.
        List<PhotoWallItemBean> shown = getIntent().getParcelableArrayListExtra("pictures");
        adapter = new PlantPictureAdapter(this, withAddTile(shown == null ? new ArrayList<PhotoWallItemBean>() : shown));
        rcvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rcvImage.setAdapter(adapter);
        // Click listeners are set on each child view as it attaches, and the adapter position is
        // read at click time, because recycled views move between positions.
        rcvImage.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTileClicked(rcvImage.getChildAdapterPosition(view));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Removed on detach so a recycled view keeps no listener from its old position.
                view.setOnClickListener(null);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();
            }
        });
        addImagePop = new AddImagePop(this);
        addImagePop.setOnPopActionToggledListener(new AbsPop.OnPopActionToggledListener() {
            @Override
            public void onActionToggled(AbsPop.PopAction popAction) {
                // Pick asks the gallery for an image Uri; take asks a camera app, which returns a
                // small bitmap in the result extras when no output Uri is given.
                if (popAction.getActionType() == AddImagePop.ActionType.PICK) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                } else if (popAction.getActionType() == AddImagePop.ActionType.TAKE) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
                }
            }
        });
        load();
    }

    /**
     * Builds the list the adapter shows: the pictures without any add tile, then one add tile if
     * fewer than MAX_PICTURES remain. For example, four pictures give five tiles with the last one
     * adding; five pictures give five tiles and no add tile.
     */
    private static List<PhotoWallItemBean> withAddTile(List<PhotoWallItemBean> pictures) {
        List<PhotoWallItemBean> list = new ArrayList<>();
        for (PhotoWallItemBean bean : pictures) {
            if (!ADD_TILE.equals(bean.getUrl())) {
                list.add(bean);
            }
        }
        if (list.size() < MAX_PICTURES) {
            list.add(new PhotoWallItemBean(ADD_TILE));
        }
        return list;
    }

    /** Loads the plant's picture slots; each tile keeps its slot number as its index. */
    private void load() {
        plantService.getPlantPic(plantId).subscribe(new CommonSubscriber<GetPlantPicRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetPlantPicRetBean ret) {
                List<PhotoWallItemBean> list = new ArrayList<>();
                // A missing or invalid pic string leaves the list empty, so only the add tile is
                // shown.
                PicRetBean pics = StringUtil.isStringValueValid(ret.getPic())
                        ? JsonUtil.parseObject(ret.getPic(), PicRetBean.class, false, false) : null;
                if (pics != null) {
                    String[] slots = {pics.getPic_1(), pics.getPic_2(), pics.getPic_3(), pics.getPic_4(), pics.getPic_5()};
                    for (int i = 0; i < slots.length; i++) {
                        if (StringUtil.isStringValueValid(slots[i])) {
                            // Each filled slot becomes a tile whose URL is ret.getPath plus the
                            // slot's value and whose index is its 1-based slot; empty slots are
                            // skipped, so positions and slots differ. For example, slots 1 and 4
                            // filled give positions 0 and 1 with indexes 1 and 4, and the add tile
                            // at position 2.
                            PhotoWallItemBean bean = new PhotoWallItemBean(ret.getPath() + slots[i]);
                            bean.setIndex(i + 1);
                            list.add(bean);
                        }
                    }
                }
                // The selection is cleared because the old slot may now be empty or hold another
                // picture.
                selectedSlot = 0;
                adapter.setDatas(withAddTile(list));
                updateDeleteButton();
            }
        });
    }

    private void onTileClicked(int position) {
        // getChildAdapterPosition returns -1 while the adapter is changing; such clicks are
        // ignored.
        if (position < 0 || position >= adapter.getDatas().size()) {
            return;
        }
        PhotoWallItemBean bean = adapter.getDatas().get(position);
        if (ADD_TILE.equals(bean.getUrl())) {
            addImagePop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
            return;
        }
        // Tapping the selected picture again deselects it (slot 0); tapping another picture moves
        // the selection to it.
        selectedSlot = selectedSlot == bean.getIndex() ? 0 : bean.getIndex();
        // Only attached children are dimmed. The selected tile gets alpha 0.5 and every other tile
        // 1; the selectedSlot > 0 test keeps tiles from matching when nothing is selected.
        for (int i = 0; i < rcvImage.getChildCount(); i++) {
            View child = rcvImage.getChildAt(i);
            int p = rcvImage.getChildAdapterPosition(child);
            boolean selected = p >= 0 && adapter.getDatas().get(p).getIndex() == selectedSlot && selectedSlot > 0;
            child.setAlpha(selected ? 0.5f : 1f);
        }
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        tvDelete.setEnabled(selectedSlot > 0);
    }

    /**
     * With no selection a toast asks the user to choose one; otherwise the server deletes by slot
     * number, not by list position.
     */
    void onDelete() {
        if (selectedSlot <= 0) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_picture_choose), -1);
            return;
        }
        plantService.deletePlantPic(plantId, selectedSlot).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean ret) {
                changed();
                load();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled requests, and results that carry no intent, add nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        byte[] bytes = null;
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            bytes = read(data.getData());
        } else if (requestCode == REQUEST_TAKE && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            bytes = out.toByteArray();
        }
        // bytes stays null when the request code is unknown, the pick had no Uri, the extra is not
        // a Bitmap or reading failed; then nothing is uploaded.
        if (bytes != null) {
            upload(bytes);
        }
    }

    /**
     * Reads the whole stream into memory in 8 KB chunks, and try-with-resources closes it. Returns
     * null when the resolver gives no stream, and also when reading fails, the latter after a
     * toast.
     */
    private byte[] read(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_picture_read_failed), -1);
            return null;
        }
    }

    /** Sends the picture to the plant's first free slot. */
    private void upload(byte[] bytes) {
        // uid and companyId are sent as 0 when no user is stored. Every field is a text/plain
        // part, and the picture is a JPEG part named "file" with the file name plant.jpg.
        UserBean user = UserDao.getInStance().getUserBean();
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("plantId", RequestBody.create(text, plantId + ""));
        fields.put("uid", RequestBody.create(text, (user == null ? 0 : user.getUid()) + ""));
        fields.put("companyId", RequestBody.create(text, (user == null ? 0 : user.getCompanyId()) + ""));
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "plant.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        plantService.uploadPlantPic(fields, file).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean ret) {
                changed();
                load();
            }
        });
    }

    /**
     * Sets the IS_UPDATE_PLANT_PICTURE preference after each successful upload or delete; nothing
     * here clears it.
     */
    private void changed() {
        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_UPDATE_PLANT_PICTURE, true);
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }
}
