package com.fm.radio.live.ui.play;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fm.radio.live.ui.AbstractMusicActivity;
import com.fm.radio.live.ui.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.AppBarRecyclerBinding;
import unnamed.AppExecutors;
import unnamed.RecordEntry;
import unnamed.RecordRepository;
import unnamed.StationItemBinding;

/**
 * The saved recordings, newest first, with their size and length. A tap plays one in an audio
 * player; its "more" menu plays, shares or deletes it.
 */
public class RecordsActivity extends AbstractMusicActivity {
    public AppBarRecyclerBinding binding;
    public List<RecordEntry> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AppBarRecyclerBinding) DataBindingUtil.setContentView(this, R.layout.activity_records);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.records_title);
        }
        final RecordAdapter adapter = new RecordAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        RecordRepository.INSTANCE.getRecords().observe(this, new Observer<List<RecordEntry>>() {
            @Override
            public void onChanged(List<RecordEntry> entries) {
                records = entries;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void play(RecordEntry entry) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(entry.uri), "audio/*");
        open(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public void share(RecordEntry entry) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(entry.uri));
        open(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), getString(R.string.record_share)));
    }

    /** Starts the player or the share sheet; a device without one (or a file URI) shows nothing. */
    public void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Removes the row, the media store entry and the recorded file. */
    public void delete(final RecordEntry entry) {
        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                RecordRepository.INSTANCE.delete(entry);
                Uri uri = Uri.parse(entry.uri);
                if ("content".equals(uri.getScheme())) {
                    getContentResolver().delete(uri, null, null);
                }
                if (entry.path != null) {
                    new File(entry.path).delete();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {
        public final class Holder extends RecyclerView.ViewHolder {
            public final StationItemBinding binding;

            public Holder(StationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder((StationItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final RecordEntry entry = records.get(position);
            final StationItemBinding item = holder.binding;
            item.nameView.setText(entry.name);
            item.sizeView.setText(Formatter.formatShortFileSize(RecordsActivity.this, entry.size));
            item.durationView.setText(UIUtil.formatDuration(entry.duration));
            Glide.with(RecordsActivity.this).load(entry.favicon).placeholder(R.drawable.placeholder_icon).into(item.imageView);
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(entry);
                }
            });
            item.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu menu = new PopupMenu(RecordsActivity.this, item.ivMore);
                    menu.inflate(R.menu.menu_record);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.action_play) {
                                play(entry);
                            } else if (menuItem.getItemId() == R.id.action_share) {
                                share(entry);
                            } else {
                                delete(entry);
                            }
                            return true;
                        }
                    });
                    menu.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
