/*
 * Resolves videoId to a path through QrStore. If VideoFileUtils reports the video as unavailable,
 * only the empty text is shown. Otherwise it sets a thumbnail cover, builds an ExoPlayer that
 * plays as soon as it is prepared, and hides the cover when the first frame is rendered. The
 * player exists only from initView until onDestroyView releases it.
 */
package com.cm.yunjswen.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.protractor.util.QrStore;
import com.cm.protractor.util.VideoFileUtils;
import com.cm.yunjswen.databinding.FragmentYjswLocalVideoPreviewBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

/**
 * Plays the video stored under the scanned video id, its first frame as cover until playback
 * shows a frame.
 */
@Route(path = "/module_flavors/local_video_preview")
public final class YjswLocalVideoPreviewFragment extends CMBaseFragment {

    @Autowired
    public String videoId = "";

    private FragmentYjswLocalVideoPreviewBinding binding;
    private ExoPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentYjswLocalVideoPreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        binding.back.setOnClickListener(v -> getNavigator().navigateBack());
        String path = videoId == null ? null : QrStore.INSTANCE.getVideoPath(requireContext(), videoId);
        VideoFileUtils utils = VideoFileUtils.INSTANCE;
        // A null path from a missing id also ends up here, with no player created.
        if (!utils.isVideoAvailable(requireContext(), path)) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.GONE);
            binding.cover.setVisibility(View.GONE);
            return;
        }
        // A null thumbnail leaves the cover empty, but it stays visible until the first frame.
        Bitmap cover = utils.getVideoThumbnail(requireContext(), path);
        if (cover != null) {
            binding.cover.setImageBitmap(cover);
        }
        player = new ExoPlayer.Builder(requireContext()).build();
        // Hiding the cover on the first rendered frame, rather than when play starts, keeps it in
        // place until a frame is actually drawn.
        player.addListener(new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                binding.cover.setVisibility(View.GONE);
            }
        });
        binding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(utils.parseVideoUri(path)));
        player.prepare();
        // Playback starts by itself once preparation finishes, with no tap needed.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // player is null when the video was unavailable. The view is detached before release so it
        // does not keep the released player.
        if (player != null) {
            binding.playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
