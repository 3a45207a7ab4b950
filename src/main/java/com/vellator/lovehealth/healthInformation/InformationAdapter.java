/*
 * Binds a list of CiNewsData items to a RecyclerView, choosing one of nine layouts for each item.
 * getItemViewType picks the layout from the item's newsType, its imgCount, whether its id is 0,
 * and the id given to the constructor. onCreateViewHolder then inflates the matching layout, and
 * onBindViewHolder fills titles, publishers, read counts and images, highlighting the search
 * keyword when one is set. On pull-to-refresh, a marker item with newsType 10000 is placed below
 * the new items; tapping a refresh row calls ClickRefreshListener. The list given to the
 * constructor is kept and changed in place by the refresh and add methods.
 */
package com.vellator.lovehealth.healthInformation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CiNewsData;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.live.HealthLiveDetailActivity;
import com.vellator.lovehealth.util.KeywordUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: refreshData, addMoreData and addRefreshData mutate the
     * caller's list directly.
     */
    private List<CiNewsData> mData;
    private ClickRefreshListener listener;
    /**
     * When non-empty, the titles of bound rows are highlighted where they match it. When null or
     * empty, titles are shown plain.
     */
    private String keyWord;
    private int mScreenWidth;
    /**
     * Compared with "0" only for video items. "0" selects the live video layouts, and any other
     * value selects the plain video layouts. It must be non-null once a video item is typed.
     */
    private String mId;

    /**
     * One options object shared by every image load: RGB_565 decoding, memory and disk caching,
     * EXIF orientation, and in-sample downscaling.
     */
    private final DisplayImageOptions defaultOption;
    /**
     * The nine view type ids, 0 to 8, must stay distinct, because onCreateViewHolder tests them
     * one after another. Types 5 to 8 are the placeholder variants used for items whose id is 0.
     */
    private static int TYPE_ONE_IMG = 0;
    private static int TYPE_THREE_IMG = 1;
    private static int TYPE_VIDEO = 2;
    private static int TYPE_VIDEO_LIVE = 3;
    private static int TYPE_RECENT = 4;
    private static int TYPE_ONE_IMG_EMPTY = 5;
    private static int TYPE_THREE_IMG_EMPTY = 6;
    private static int TYPE_VIDEO_EMPTY = 7;
    private static int TYPE_VIDEO_LIVE_EMPTY = 8;

    public InformationAdapter(List<CiNewsData> mData, ClickRefreshListener listener
            , int screenWidth, String id) {
        this.mData = mData;
        this.listener = listener;
        mScreenWidth = screenWidth;
        mId = id;
        defaultOption = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .build();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * The argument must not be mData itself: the clear would empty it before addAll copies
     * anything.
     */
    public void refreshData(List<CiNewsData> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<CiNewsData> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 下拉刷新添加新的数据
     * 删除之前的刷新提示项，并将该条目置于新数据之后
     *
     * @param list newsDatas
     */
    public void addRefreshData(List<CiNewsData> list) {
        // Only the first marker found is removed. Each call adds exactly one, so a list that
        // starts with no marker never holds more than one.
        CiNewsData delete = null;
        for (CiNewsData data : mData) {
            if (data.newsType == 10000) {
                delete = data;
                break;
            }
        }
        if (delete != null) {
            mData.remove(delete);
        }
        // Example: items [A, marker, B] with new items [X, Y] become [marker, A, B], then [X, Y,
        // marker, A, B].
        CiNewsData recent = new CiNewsData();
        recent.newsType = 10000;
        mData.add(0, recent);
        // Inserting the new items at index 0 after the marker puts them above it, so the marker
        // separates new items from older ones.
        mData.addAll(0, list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Video items (newsType 2) are tested first, so their imgCount is ignored. Examples:
        // newsType 2 with mId "5" and id 0 gives TYPE_VIDEO_EMPTY (7). imgCount 3 with id 12 gives
        // TYPE_THREE_IMG (1).
        int type = mData.get(position).newsType;
        boolean isEmpty = false;
        if (mData.get(position).id == 0) {
            isEmpty = true;
        }
        if (2 == type) {
            if (!mId.equals("0")) {
                return isEmpty ? TYPE_VIDEO_EMPTY : TYPE_VIDEO;
            } else {
                return isEmpty ? TYPE_VIDEO_LIVE_EMPTY : TYPE_VIDEO_LIVE;
            }
        }
        int imgCount = mData.get(position).imgCount;
        if (imgCount == 1) {
            return isEmpty ? TYPE_ONE_IMG_EMPTY : TYPE_ONE_IMG;
        } else if (imgCount == 3) {
            return isEmpty ? TYPE_THREE_IMG_EMPTY : TYPE_THREE_IMG;
        }
        // Any non-video item whose imgCount is neither 1 nor 3 becomes a refresh row, whatever its
        // id. For example, imgCount 2 gives TYPE_RECENT (4).
        return TYPE_RECENT;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with a null parent, so the XML root's layout_* attributes are not
        // applied against the RecyclerView. The four placeholder types get a bare EmptyViewHolder.
        // Any unmatched type falls through to the refresh row.
        if (viewType == TYPE_ONE_IMG) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_one_img, null, false);
            return new OneImgViewHolder(view, mScreenWidth);
        } else if (viewType == TYPE_THREE_IMG) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_three_img, null, false);
            return new ThreeImgViewHolder(view, mScreenWidth);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_video, null, false);
            return new VideoViewHolder(view, mScreenWidth);
        } else if (viewType == TYPE_VIDEO_LIVE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_video_live, null, false);
            return new VideoLiveViewHolder(view, mScreenWidth);
        } else if (viewType == TYPE_ONE_IMG_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_one_img_empty, null, false);
            return new EmptyViewHolder(view);
        } else if (viewType == TYPE_THREE_IMG_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_three_img_empty, null, false);
            return new EmptyViewHolder(view);
        } else if (viewType == TYPE_VIDEO_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_video_empty, null, false);
            return new EmptyViewHolder(view);
        } else if (viewType == TYPE_VIDEO_LIVE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news_video_live_empty, null, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_news_recent, null, false);
        return new RecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class rather than the view type. Each non-empty type has its
        // own holder class, and the four placeholder types share EmptyViewHolder.
        final CiNewsData item = mData.get(position);
        int id = item.id;
        if (holder instanceof OneImgViewHolder) {
            OneImgViewHolder holder1 = (OneImgViewHolder) holder;
            // Binding is skipped for id 0. Such items are normally typed as placeholders, so they
            // never reach this holder.
            if (id == 0) {
                return;
            }
            if (!TextUtils.isEmpty(keyWord)) {
                // Matches of the keyword in the title are colored #6FBA2C by KeywordUtil.
                SpannableString matcherTitle = KeywordUtil.matcherSearchTitle(Color.parseColor("#6FBA2C"),
                        item.title, keyWord);
                holder1.msg.setText(matcherTitle);
            } else {
                holder1.msg.setText(item.title);
            }
            holder1.source.setText(item.publisher);
            holder1.num.setText(String.format("阅读：%d", item.readCount));
            ImageLoader.getInstance().displayImage(item.thumbn, holder1.img, defaultOption);
            // The divider is hidden on the last row and on any row sitting directly above a
            // refresh row.
            boolean isSpecial = getSpecial(position);
            holder1.line.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
            // Opens the article detail page with newType 1, the id as a string and isFrom false.
            // The listener captures this item, so it is replaced on every bind of a reused holder.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.actionToInformationDetailActivity(holder.itemView.getContext(),
                            item.weburl, item.summary, item.thumbn, item.title, 1, String.valueOf(item.id), false);
                }
            });
        } else if (holder instanceof ThreeImgViewHolder) {
            ThreeImgViewHolder holder2 = (ThreeImgViewHolder) holder;
            if (!TextUtils.isEmpty(keyWord)) {
                SpannableString matcherTitle = KeywordUtil.matcherSearchTitle(Color.parseColor("#6FBA2C"),
                        item.title, keyWord);
                holder2.msg.setText(matcherTitle);
            } else {
                holder2.msg.setText(item.title);
            }
            holder2.source.setText(item.publisher);
            holder2.num.setText(String.format("阅读：%d", item.readCount));
            // The three thumbnails come from thumbn, thumbn2 and thumbn3 in order. The click below
            // passes only thumbn as the share image.
            ImageLoader.getInstance().displayImage(item.thumbn, holder2.img1, defaultOption);
            ImageLoader.getInstance().displayImage(item.thumbn2, holder2.img2, defaultOption);
            ImageLoader.getInstance().displayImage(item.thumbn3, holder2.img3, defaultOption);
            boolean isSpecial = getSpecial(position);
            holder2.line.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.actionToInformationDetailActivity(holder.itemView.getContext(),
                            item.weburl, item.summary, item.thumbn, item.title, 1, String.valueOf(item.id), false);
                }
            });
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder holder3 = (VideoViewHolder) holder;
            if (!TextUtils.isEmpty(keyWord)) {
                SpannableString matcherTitle = KeywordUtil.matcherSearchTitle(Color.parseColor("#6FBA2C"),
                        item.title, keyWord);
                holder3.msg.setText(matcherTitle);
            } else {
                holder3.msg.setText(item.title);
            }
            // This layout has no publisher or read count, only a title and a cover image.
            ImageLoader.getInstance().displayImage(item.thumbn, holder3.img, defaultOption);
            boolean isSpecial = getSpecial(position);

            holder3.line.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
            holder3.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video rows open the live detail page rather than the article page. They pass
                    // true and the app-name string from resources.
                    HealthLiveDetailActivity.action2HealthLiveDetailActivity(holder.itemView.getContext(),
                            item.title, item.weburl, true, item.thumbn,
                            holder.itemView.getContext().getString(R.string.from_health_app));
                }
            });
        } else if (holder instanceof VideoLiveViewHolder) {
            VideoLiveViewHolder holder4 = (VideoLiveViewHolder) holder;
            if (!TextUtils.isEmpty(keyWord)) {
                SpannableString matcherTitle = KeywordUtil.matcherSearchTitle(Color.parseColor("#6FBA2C"),
                        item.title, keyWord);
                holder4.title.setText(matcherTitle);
            } else {
                holder4.title.setText(item.title);
            }
            ImageLoader.getInstance().displayImage(item.thumbn, holder4.img, defaultOption);
            boolean isSpecial = getSpecial(position);
            // The visibility here is the reverse of the other rows: the divider shows only on the
            // last row or above a refresh row.
            holder4.line.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
            holder4.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthLiveDetailActivity.action2HealthLiveDetailActivity(holder.itemView.getContext(),
                            item.title, item.weburl, true, item.thumbn,
                            holder.itemView.getContext().getString(R.string.from_health_app));
                }
            });
        } else if (!(holder instanceof EmptyViewHolder)) {
            RecentViewHolder holder5 = (RecentViewHolder) holder;
            holder5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.refresh();
                }
            });
        }
    }

    /**
     * 判断当前position和position+1之间需不需要加下划线
     *
     * @param position 当前所在位置
     * @return true ：不需要下划线/到尽头了 false：需要下划线
     */
    private boolean getSpecial(int position) {
        // The last index is checked first, so position + 1 is never typed past the end. With 5
        // items, position 4 returns true without looking at index 5.
        boolean isSpecial;
        if (position == mData.size() - 1 || getItemViewType(position + 1) == TYPE_RECENT) {
            isSpecial = true;
        } else {
            isSpecial = false;
        }
        return isSpecial;
    }

    static class OneImgViewHolder extends RecyclerView.ViewHolder {

        private TextView msg, source, num;
        private ImageView img;
        private View line;

        OneImgViewHolder(View itemView, int screenWidth) {
            super(itemView);
            msg = (TextView) itemView.findViewById(R.id.tv_msg);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            img = (ImageView) itemView.findViewById(R.id.img);
            line = itemView.findViewById(R.id.view_line);
            // The thumbnail is a third of (screen width minus 36dp) wide, with height 0.7522124 of
            // that width. Example: a 1080 px screen with dp2px(36) = 108 leaves 972, giving width
            // 324 and height (int) 243.7 = 243.
            int width = screenWidth - DensityUtil.dp2px(36);
            View view = img;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int standardWidth = width / 3;
            layoutParams.height = (int) (standardWidth * 0.7522124F);
            layoutParams.width = standardWidth;
            img.setLayoutParams(layoutParams);
        }
    }

    static class ThreeImgViewHolder extends RecyclerView.ViewHolder {
        private TextView msg, source, num;
        private ImageView img1, img2, img3;
        private View line;

        ThreeImgViewHolder(View itemView, int screenWidth) {
            super(itemView);
            msg = (TextView) itemView.findViewById(R.id.tv_msg);
            source = (TextView) itemView.findViewById(R.id.tv_source);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            img1 = (ImageView) itemView.findViewById(R.id.img1);
            img2 = (ImageView) itemView.findViewById(R.id.img2);
            img3 = (ImageView) itemView.findViewById(R.id.img3);
            line = itemView.findViewById(R.id.view_line);
            // Three equal thumbnails share the screen width minus 30dp, and all get the same
            // height. Example: 1080 px with dp2px(30) = 90 leaves 990, so each is 330 wide and
            // (int) 248.2 = 248 high.
            int width = screenWidth - DensityUtil.dp2px(30);
            int standardWidth = width / 3;
            int height = (int) (standardWidth * 0.7522124F);
            ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = standardWidth;
            img1.setLayoutParams(layoutParams);
            layoutParams = img2.getLayoutParams();
            layoutParams.height = height;
            img2.setLayoutParams(layoutParams);
            layoutParams.width = standardWidth;
            layoutParams = img3.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = standardWidth;
            img3.setLayoutParams(layoutParams);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView msg;
        private ImageView img;
        private View line;

        VideoViewHolder(View itemView, int screenWidth) {
            super(itemView);
            msg = (TextView) itemView.findViewById(R.id.tv_msg);
            img = (ImageView) itemView.findViewById(R.id.img);
            line = itemView.findViewById(R.id.view_line);
            // The cover spans the screen width minus 30dp, with height 0.3768116 of that width.
            // Example: 990 px wide gives (int) 373.04 = 373 high.
            int width = screenWidth - DensityUtil.dp2px(30);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = (int) (width * 0.3768116F);
            layoutParams.width = width;
            img.setLayoutParams(layoutParams);
        }
    }

    static class VideoLiveViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView img;
        private View line;

        VideoLiveViewHolder(View itemView, int screenWidth) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            img = (ImageView) itemView.findViewById(R.id.img);
            line = itemView.findViewById(R.id.view_line);
            int width = screenWidth - DensityUtil.dp2px(30);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Same sizing as the plain video cover: 990 px wide gives 373 high.
            layoutParams.height = (int) (width * 0.3768116F);
            layoutParams.width = width;
            img.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the four id-0 placeholder layouts; onBindViewHolder writes nothing into them.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The refresh prompt row. Its only behaviour is the click listener set in onBindViewHolder,
     * which calls ClickRefreshListener.refresh.
     */
    static class RecentViewHolder extends RecyclerView.ViewHolder {
        RecentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The adapter calls refresh without a null check, so a non-null listener is needed whenever a
     * refresh row can appear.
     */
    public interface ClickRefreshListener {
        void refresh();
    }
}
