/*
 * Shows a three-column grid of wallpaper categories built from JSON strings held in the class, so
 * the list appears without a request. onCreateView inflates the layout once, iniUI connects a
 * RecyclerView to an adapter over the shared mdata list, and intdata then parses the Chinese or
 * English JSON by device language and appends its "aa" entries to that list. A tap on a cell opens
 * a detail activity with two string extras looked up by the cell's position in the parallel id and
 * zid arrays, so the JSON order and those arrays must agree. iniUI must run before intdata,
 * because intdata notifies the adapter that iniUI creates.
 */
package com.app.ymqzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.MeizuHomeDetailActivity;
import com.app.ymqzy.adapter.MeizuFlAdapter;
import com.app.ymqzy.model.MzFenLeiModle;
import com.app.ymqzy.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fields below form the fragment's state for one instance. They are the cached root view, the
 * adapter and the list the adapter is built on. They keep their values across onCreateView calls.
 */
public class HomeFragment extends Fragment {
    /**
     * This holds a complete JSON response body. It is parsed
     * locally into MzFenLeiModle, so the category list shown needs no network request. Only the
     * "icon" and "iconn" fields inside it are remote image addresses.
     */
    String categoriesJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"id\":9000,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/346342eeff6b410987dea1ad123e8428.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fec0d090c8534b358b3f3699eb40270e.png\",\"description\":\"\",\"name\":\"风景风光\",\"url\":\"/wallpapers/public/v4.0/index/category/9000\"},{\"id\":9005,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/e19f910d03d347ea8232870c69b5a8fd.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/ad48a09ec8a84463a195b33e3f20fee8.png\",\"description\":\"\",\"name\":\"创意设计\",\"url\":\"/wallpapers/public/v4.0/index/category/9005\"},{\"id\":9013,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/2933cbf885df41bd9abe2da17acd002c.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/d0a28a13c619429d8953de0fbfb57375.png\",\"description\":\"\",\"name\":\"影视明星\",\"url\":\"/wallpapers/public/v4.0/index/category/9013\"},{\"id\":9007,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/9ea001bc9d1a44aba84092c3a7c33108.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/f0a228e522734f0085b50b28badf5920.png\",\"description\":\"\",\"name\":\"动感名车\",\"url\":\"/wallpapers/public/v4.0/index/category/9007\"},{\"id\":9014,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/9539454372b04b42a736aaa1d2d90bf9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9119ec1a6d26408395b08f229ca93ced.png\",\"description\":\"\",\"name\":\"动漫游戏\",\"url\":\"/wallpapers/public/v4.0/index/category/9014\"},{\"id\":9001,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/4eb0363d90824a4cb7f4f4324b603e4a.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/aeb328a7358b4f19b2ca1345d46ce889.png\",\"description\":\"\",\"name\":\"炫彩美图\",\"url\":\"/wallpapers/public/v4.0/index/category/9001\"},{\"id\":9015,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/f2e6ab8099db42ea95f78618119ba9e3.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9a5447851b5247ae955c74f478c44ec9.png\",\"description\":\"\",\"name\":\"美丽文字\",\"url\":\"/wallpapers/public/v4.0/index/category/9015\"},{\"id\":9017,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/2b5b6e995c964c89ad48c92f4cbbc65d.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/5b01ce4116204192af55dcecba33682b.png\",\"description\":\"\",\"name\":\"体育运动\",\"url\":\"/wallpapers/public/v4.0/index/category/9017\"},{\"id\":9016,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/bbc57915d53c48a59cce60bcfefea8a9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/0d0a1177da9840f29dbc640c51f14e17.png\",\"description\":\"\",\"name\":\"军事图片\",\"url\":\"/wallpapers/public/v4.0/index/category/9016\"},{\"id\":9009,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/651e0cb194b04774937b23b84a4bd41c.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/297d370fa0cd49c9975ad10248ebbb0d.png\",\"description\":\"\",\"name\":\"萌娃萌宠\",\"url\":\"/wallpapers/public/v4.0/index/category/9009\"},{\"id\":9003,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/a44ad8958bb04be78224ea18c6cc8d68.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fbfeb7de5ebf4d72933c001ccfece9da.png\",\"description\":\"\",\"name\":\"花卉植物\",\"url\":\"/wallpapers/public/v4.0/index/category/9003\"},{\"id\":9011,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/1ddbf22681ef4e2a82821b6d7e77ae41.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/b8b68eadfafb4e21bdd9ca0fda500099.png\",\"description\":\"\",\"name\":\"美食天下\",\"url\":\"/wallpapers/public/v4.0/index/category/9011\"},{\"id\":9008,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/aa52a804361b4a0dae22c785a68b64e4.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/c4bfefec95e647dfac25b690efedcd34.png\",\"description\":\"\",\"name\":\"节庆假日\",\"url\":\"/wallpapers/public/v4.0/index/category/9008\"},{\"id\":9040,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/d1031582ab754ee984da159c3b8f68bc.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9c474447867e4b3884a92e0307049d46.png\",\"description\":\"\",\"name\":\"社区美图\",\"url\":\"/wallpapers/public/v4.0/index/category/9040\"}],\"flag\":1}}";


    /**
     * This is assigned on every onCreateView call, even when the cached view is returned and
     * nothing is inflated. It holds the inflater from the most recent call.
     */
    LayoutInflater inflater;

    /**
     * This is the English counterpart of categoriesJson. It has the same 14 entries with the same ids, icons
     * and order, and only the "name" values differ. Any change to one list must be made to the
     * other and to id and zid.
     */
    String categoriesJsonEn="{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"id\":9000,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/346342eeff6b410987dea1ad123e8428.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fec0d090c8534b358b3f3699eb40270e.png\",\"description\":\"\",\"name\":\"Scenery\",\"url\":\"/wallpapers/public/v4.0/index/category/9000\"},{\"id\":9005,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/e19f910d03d347ea8232870c69b5a8fd.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/ad48a09ec8a84463a195b33e3f20fee8.png\",\"description\":\"\",\"name\":\"Creative design\",\"url\":\"/wallpapers/public/v4.0/index/category/9005\"},{\"id\":9013,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/2933cbf885df41bd9abe2da17acd002c.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/d0a28a13c619429d8953de0fbfb57375.png\",\"description\":\"\",\"name\":\"Stars\",\"url\":\"/wallpapers/public/v4.0/index/category/9013\"},{\"id\":9007,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/9ea001bc9d1a44aba84092c3a7c33108.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/f0a228e522734f0085b50b28badf5920.png\",\"description\":\"\",\"name\":\"Cars\",\"url\":\"/wallpapers/public/v4.0/index/category/9007\"},{\"id\":9014,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/9539454372b04b42a736aaa1d2d90bf9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9119ec1a6d26408395b08f229ca93ced.png\",\"description\":\"\",\"name\":\"Games\",\"url\":\"/wallpapers/public/v4.0/index/category/9014\"},{\"id\":9001,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/4eb0363d90824a4cb7f4f4324b603e4a.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/aeb328a7358b4f19b2ca1345d46ce889.png\",\"description\":\"\",\"name\":\"Colorful beauty\",\"url\":\"/wallpapers/public/v4.0/index/category/9001\"},{\"id\":9015,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/f2e6ab8099db42ea95f78618119ba9e3.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9a5447851b5247ae955c74f478c44ec9.png\",\"description\":\"\",\"name\":\"Beautiful words\",\"url\":\"/wallpapers/public/v4.0/index/category/9015\"},{\"id\":9017,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/2b5b6e995c964c89ad48c92f4cbbc65d.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/5b01ce4116204192af55dcecba33682b.png\",\"description\":\"\",\"name\":\"Sports\",\"url\":\"/wallpapers/public/v4.0/index/category/9017\"},{\"id\":9016,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/bbc57915d53c48a59cce60bcfefea8a9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/0d0a1177da9840f29dbc640c51f14e17.png\",\"description\":\"\",\"name\":\"Military \",\"url\":\"/wallpapers/public/v4.0/index/category/9016\"},{\"id\":9009,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/651e0cb194b04774937b23b84a4bd41c.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/297d370fa0cd49c9975ad10248ebbb0d.png\",\"description\":\"\",\"name\":\"Baby sprout\",\"url\":\"/wallpapers/public/v4.0/index/category/9009\"},{\"id\":9003,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/a44ad8958bb04be78224ea18c6cc8d68.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fbfeb7de5ebf4d72933c001ccfece9da.png\",\"description\":\"\",\"name\":\"flower plants\",\"url\":\"/wallpapers/public/v4.0/index/category/9003\"},{\"id\":9011,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/1ddbf22681ef4e2a82821b6d7e77ae41.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/b8b68eadfafb4e21bdd9ca0fda500099.png\",\"description\":\"\",\"name\":\"Gourmet\",\"url\":\"/wallpapers/public/v4.0/index/category/9011\"},{\"id\":9008,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/aa52a804361b4a0dae22c785a68b64e4.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/c4bfefec95e647dfac25b690efedcd34.png\",\"description\":\"\",\"name\":\"Festivals and holidays\",\"url\":\"/wallpapers/public/v4.0/index/category/9008\"},{\"id\":9040,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/d1031582ab754ee984da159c3b8f68bc.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9c474447867e4b3884a92e0307049d46.png\",\"description\":\"\",\"name\":\"Community beauty\",\"url\":\"/wallpapers/public/v4.0/index/category/9040\"}],\"flag\":1}}";

    /**
     * This has the same layout as categoriesJson but holds 15 entries, with id 9012 inserted at
     * position 2. Every other entry keeps its relative order. So any position-based lookup built
     * for this string is shifted by one from index 2 onward compared with the 14-entry list.
     */
    String categoriesJson1 = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"id\":9000,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/346342eeff6b410987dea1ad123e8428.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fec0d090c8534b358b3f3699eb40270e.png\",\"description\":\"\",\"name\":\"风景风光\",\"url\":\"/wallpapers/public/v4.0/index/category/9000\"},{\"id\":9005,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/e19f910d03d347ea8232870c69b5a8fd.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/ad48a09ec8a84463a195b33e3f20fee8.png\",\"description\":\"\",\"name\":\"创意设计\",\"url\":\"/wallpapers/public/v4.0/index/category/9005\"},{\"id\":9012,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/c81e2bb99b4e40448f7c634622fa8991.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/ad96f000091e4b96b26d6b5c6725b5b7.png\",\"description\":\"\",\"name\":\"魅力女性\",\"url\":\"/wallpapers/public/v4.0/index/category/9012\"},{\"id\":9013,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/2933cbf885df41bd9abe2da17acd002c.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/d0a28a13c619429d8953de0fbfb57375.png\",\"description\":\"\",\"name\":\"影视明星\",\"url\":\"/wallpapers/public/v4.0/index/category/9013\"},{\"id\":9007,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/9ea001bc9d1a44aba84092c3a7c33108.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/f0a228e522734f0085b50b28badf5920.png\",\"description\":\"\",\"name\":\"动感名车\",\"url\":\"/wallpapers/public/v4.0/index/category/9007\"},{\"id\":9014,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/9539454372b04b42a736aaa1d2d90bf9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9119ec1a6d26408395b08f229ca93ced.png\",\"description\":\"\",\"name\":\"动漫游戏\",\"url\":\"/wallpapers/public/v4.0/index/category/9014\"},{\"id\":9001,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/4eb0363d90824a4cb7f4f4324b603e4a.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/aeb328a7358b4f19b2ca1345d46ce889.png\",\"description\":\"\",\"name\":\"炫彩美图\",\"url\":\"/wallpapers/public/v4.0/index/category/9001\"},{\"id\":9015,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/f2e6ab8099db42ea95f78618119ba9e3.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9a5447851b5247ae955c74f478c44ec9.png\",\"description\":\"\",\"name\":\"美丽文字\",\"url\":\"/wallpapers/public/v4.0/index/category/9015\"},{\"id\":9017,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/2b5b6e995c964c89ad48c92f4cbbc65d.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/5b01ce4116204192af55dcecba33682b.png\",\"description\":\"\",\"name\":\"体育运动\",\"url\":\"/wallpapers/public/v4.0/index/category/9017\"},{\"id\":9016,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/bbc57915d53c48a59cce60bcfefea8a9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/0d0a1177da9840f29dbc640c51f14e17.png\",\"description\":\"\",\"name\":\"军事图片\",\"url\":\"/wallpapers/public/v4.0/index/category/9016\"},{\"id\":9009,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/651e0cb194b04774937b23b84a4bd41c.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/297d370fa0cd49c9975ad10248ebbb0d.png\",\"description\":\"\",\"name\":\"萌娃萌宠\",\"url\":\"/wallpapers/public/v4.0/index/category/9009\"},{\"id\":9003,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/a44ad8958bb04be78224ea18c6cc8d68.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fbfeb7de5ebf4d72933c001ccfece9da.png\",\"description\":\"\",\"name\":\"花卉植物\",\"url\":\"/wallpapers/public/v4.0/index/category/9003\"},{\"id\":9011,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/1ddbf22681ef4e2a82821b6d7e77ae41.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/b8b68eadfafb4e21bdd9ca0fda500099.png\",\"description\":\"\",\"name\":\"美食天下\",\"url\":\"/wallpapers/public/v4.0/index/category/9011\"},{\"id\":9008,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/aa52a804361b4a0dae22c785a68b64e4.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/c4bfefec95e647dfac25b690efedcd34.png\",\"description\":\"\",\"name\":\"节庆假日\",\"url\":\"/wallpapers/public/v4.0/index/category/9008\"},{\"id\":9040,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/d1031582ab754ee984da159c3b8f68bc.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9c474447867e4b3884a92e0307049d46.png\",\"description\":\"\",\"name\":\"社区美图\",\"url\":\"/wallpapers/public/v4.0/index/category/9040\"}],\"flag\":1}}";

    /**
     * This is the English counterpart of categoriesJson1. It has the same 15 ids in the same
     * order, including 9012 at position 2, and only the "name" values differ.
     */
    String categoriesJsonEn1 = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"id\":9000,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/346342eeff6b410987dea1ad123e8428.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fec0d090c8534b358b3f3699eb40270e.png\",\"description\":\"\",\"name\":\"Scenery\",\"url\":\"/wallpapers/public/v4.0/index/category/9000\"},{\"id\":9005,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/e19f910d03d347ea8232870c69b5a8fd.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/ad48a09ec8a84463a195b33e3f20fee8.png\",\"description\":\"\",\"name\":\"Creative design\",\"url\":\"/wallpapers/public/v4.0/index/category/9005\"},{\"id\":9012,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/c81e2bb99b4e40448f7c634622fa8991.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/ad96f000091e4b96b26d6b5c6725b5b7.png\",\"description\":\"\",\"name\":\"Glamorous women\",\"url\":\"/wallpapers/public/v4.0/index/category/9012\"},{\"id\":9013,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/2933cbf885df41bd9abe2da17acd002c.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/d0a28a13c619429d8953de0fbfb57375.png\",\"description\":\"\",\"name\":\"Stars\",\"url\":\"/wallpapers/public/v4.0/index/category/9013\"},{\"id\":9007,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/9ea001bc9d1a44aba84092c3a7c33108.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/f0a228e522734f0085b50b28badf5920.png\",\"description\":\"\",\"name\":\"Cars\",\"url\":\"/wallpapers/public/v4.0/index/category/9007\"},{\"id\":9014,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/9539454372b04b42a736aaa1d2d90bf9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9119ec1a6d26408395b08f229ca93ced.png\",\"description\":\"\",\"name\":\"Games\",\"url\":\"/wallpapers/public/v4.0/index/category/9014\"},{\"id\":9001,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/4eb0363d90824a4cb7f4f4324b603e4a.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/aeb328a7358b4f19b2ca1345d46ce889.png\",\"description\":\"\",\"name\":\"Colorful beauty\",\"url\":\"/wallpapers/public/v4.0/index/category/9001\"},{\"id\":9015,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/f2e6ab8099db42ea95f78618119ba9e3.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9a5447851b5247ae955c74f478c44ec9.png\",\"description\":\"\",\"name\":\"Beautiful words\",\"url\":\"/wallpapers/public/v4.0/index/category/9015\"},{\"id\":9017,\"iconn\":\"http://c5.res.meizu.com/fileserver/operation/category/img/1/2b5b6e995c964c89ad48c92f4cbbc65d.png\",\"icon\":\"http://c5.res.meizu.com/fileserver/operation/category/icon/1/5b01ce4116204192af55dcecba33682b.png\",\"description\":\"\",\"name\":\"Sports\",\"url\":\"/wallpapers/public/v4.0/index/category/9017\"},{\"id\":9016,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/bbc57915d53c48a59cce60bcfefea8a9.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/0d0a1177da9840f29dbc640c51f14e17.png\",\"description\":\"\",\"name\":\"Military \",\"url\":\"/wallpapers/public/v4.0/index/category/9016\"},{\"id\":9009,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/651e0cb194b04774937b23b84a4bd41c.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/297d370fa0cd49c9975ad10248ebbb0d.png\",\"description\":\"\",\"name\":\"Baby sprout\",\"url\":\"/wallpapers/public/v4.0/index/category/9009\"},{\"id\":9003,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/a44ad8958bb04be78224ea18c6cc8d68.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/fbfeb7de5ebf4d72933c001ccfece9da.png\",\"description\":\"\",\"name\":\"flower plants\",\"url\":\"/wallpapers/public/v4.0/index/category/9003\"},{\"id\":9011,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/1ddbf22681ef4e2a82821b6d7e77ae41.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/b8b68eadfafb4e21bdd9ca0fda500099.png\",\"description\":\"\",\"name\":\"Gourmet\",\"url\":\"/wallpapers/public/v4.0/index/category/9011\"},{\"id\":9008,\"iconn\":\"http://c6.res.meizu.com/fileserver/operation/category/img/1/aa52a804361b4a0dae22c785a68b64e4.png\",\"icon\":\"http://c6.res.meizu.com/fileserver/operation/category/icon/1/c4bfefec95e647dfac25b690efedcd34.png\",\"description\":\"\",\"name\":\"Festivals and holidays\",\"url\":\"/wallpapers/public/v4.0/index/category/9008\"},{\"id\":9040,\"iconn\":\"http://c3.res.meizu.com/fileserver/operation/category/img/1/d1031582ab754ee984da159c3b8f68bc.png\",\"icon\":\"http://c3.res.meizu.com/fileserver/operation/category/icon/1/9c474447867e4b3884a92e0307049d46.png\",\"description\":\"\",\"name\":\"Community beauty\",\"url\":\"/wallpapers/public/v4.0/index/category/9040\"}],\"flag\":1}}";

    /**
     * This is replaced on each intdata call by a fresh Gson parse of the chosen JSON string. It
     * holds only the result of the most recent parse, and it is read only inside intdata.
     */
    private MzFenLeiModle mzPicModle;
    /**
     * This same list instance is passed to the adapter in iniUI and filled later by intdata, which
     * then calls notifyDataSetChanged. Items are appended with addAll and nothing clears the list.
     * As long as intdata runs only once, it holds exactly the 14 parsed categories.
     */
    List<MzFenLeiModle.ResultBean.AaBean> mdata = new ArrayList<>();
    /**
     * id1 and zid1 equal id and zid with 305 and 304 inserted at index 2. That gives 15 values
     * each, which lines up with the 15 entries of categoriesJson1 and categoriesJsonEn1, where
     * 9012 sits at index 2.
     */
    public int[] id1 = {33, 46, 305, 306, 49, 309, 37, 310, 313, 302, 54, 42, 56, 51, 3145};
    public int[] zid1 = {34, 44, 304, 307, 50, 308, 35, 311, 312, 303, 53, 39, 55, 52, 3146};

    /**
     * Entry i of id and zid is sent for the grid item at position i, so both arrays must stay in
     * the same order and length as the "aa" list in categoriesJson and categoriesJsonEn. That list has 14 entries,
     * starting 9000, 9005, 9013, and these arrays have 14 values. Reordering or adding a category
     * in the JSON without editing both arrays sends the wrong pair of extras, or throws
     * ArrayIndexOutOfBoundsException for positions past 13.
     */
    public int[] id = {33, 46, 306, 49, 309, 37, 310, 313, 302, 54, 42, 56, 51, 3145};
    /**
     * This is read together with id in the click listener. zid[position] becomes the "mzzrid"
     * extra while id[position] becomes "mzzxid". For example, position 3 (category 9007 in the
     * JSON) sends "49" and "50".
     */
    public int[] zid = {34, 44, 307, 50, 308, 35, 311, 312, 303, 53, 39, 55, 52, 3146};

    /**
     * This is the cached root view. It is non-null after the first onCreateView and is reused
     * afterwards, which stops the grid setup and the JSON parse from running again.
     */
    private View view;
    /**
     * This is created in iniUI and used by intdata for notifyDataSetChanged. It is null until
     * iniUI has run, so intdata must not be called earlier.
     */
    private MeizuFlAdapter myAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is stored before the null check, so the field is refreshed even on calls
        // that return the cached view.
        this.inflater = inflater;

        // The root view is inflated once and reused afterwards
        if (view == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself. The container is passed only so the layout's root parameters can
            // be resolved.
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // iniUI must come first. It finds the RecyclerView in the view just inflated and
            // creates myAdapter, and intdata then relies on both.
            iniUI();
            // This runs only inside the null check, so the JSON is parsed and appended once per
            // fragment instance.
            intdata();
        }

        return view;
    }

    /**
     * This picks the JSON string by the default locale's language, parses it with the Gson
     * instance from GsonUtil and reads result.aa. It appends those entries to mdata and tells the
     * adapter to redraw. It has no network or background step; everything runs synchronously on
     * the calling thread.
     */
    private void intdata() {

        // getLanguage compares only the language code, so any English locale, whatever its region,
        // gets the English names. Every other language falls back to the Chinese names in categoriesJson.
        // Both strings list the same ids in the same order, so id and zid index correctly for
        // either language.
        if (Locale.getDefault().getLanguage().equals("en")){
            // The English string is chosen when the language code is "en". The parsed model's
            // entries have the same ids and order as the Chinese one, and only the names shown in
            // the cells differ.
            mzPicModle = GsonUtil.buildGson().fromJson(categoriesJsonEn, MzFenLeiModle.class);
        }else{
            // Chinese is the fallback for every non-"en" language, including ones with no list of
            // their own.
            mzPicModle = GsonUtil.buildGson().fromJson(categoriesJson, MzFenLeiModle.class);
        }
        // These are the entries under "result" then "aa" in the JSON, in document order. That
        // order fixes which cell sits at which position, and so which id and zid pair each cell
        // sends.
        List<MzFenLeiModle.ResultBean.AaBean> aa = mzPicModle.getResult().getAa();
        // The entries are appended rather than replacing the list contents. Calling intdata a
        // second time on the same instance would show each category twice, and the positions past
        // 13 would have no id or zid entry.
        mdata.addAll(aa);
        // A full refresh is needed because the list was filled after the adapter was attached.
        // Without this call, the grid could keep showing the empty state it had when the adapter
        // was set.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * This sets up the grid, its adapter and the tap handling. It must run after view is inflated,
     * because it looks the RecyclerView up in that view. The adapter is built on mdata while the
     * list is still empty.
     */
    private void iniUI() {
        // This looks the RecyclerView up by the id gride within this fragment's own root view. It
        // searches only that view, not the whole activity layout.
        RecyclerView grid = view.findViewById(R.id.gride);
        // This gives three spans laid out in vertical scroll order. Because the layout manager is
        // staggered, cells in the same row may have different heights, and each item fills one
        // column slot.
        grid.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // getActivity() supplies the context for the adapter. It is non-null here because this
        // runs from onCreateView while the fragment is attached.
        myAdapter = new MeizuFlAdapter(getActivity(), mdata);
        grid.setAdapter(myAdapter);
        // The listener captures the fragment, so the id and zid arrays it reads are the fragment's
        // current fields, looked up at tap time.
        myAdapter.setOnItemClickLitener(new MeizuFlAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // getActivity() is used as the context for the Intent. A tap arrives only while
                // the view is shown, so the fragment is attached at that moment.
                Intent intent = new Intent(getActivity(), MeizuHomeDetailActivity.class);
                // The int is turned into a String by concatenating it with an empty string, so
                // this is a String extra rather than an int extra. For position 0 (category 9000)
                // the value is "33", and for position 2 (category 9013) it is "306".
                intent.putExtra("mzzxid", "" + id[position]);
                // This is the paired value from zid at the same index and is also sent as a
                // String. For position 0 it is "34", and for position 13 (category 9040) it is
                // "3146".
                intent.putExtra("mzzrid", "" + zid[position]);
                // This starts the new activity from the fragment, so results or transitions follow
                // the host activity. Both extras are already set at this point.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
