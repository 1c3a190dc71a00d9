/*
 * Shows rechargeable cards in pages of six and lets the user pay for one through a chosen payment
 * channel. createContentView builds the views and calls loadCards. loadCards either requests
 * missing package lists from LogicPaymentManager or builds the pages through showCards. Charge
 * events from that manager, handled on the main thread, rerun loadCards or refresh the channel
 * list. Tapping a card stores it in selectedCard, opens the pay panel and logs analytics; the pay
 * button then starts the payment with the selected channel.
 */
package com.brarano.app.ui.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.logic.LogicPaymentManager;
import com.brarano.app.logic.request.store.PayChannel;
import com.brarano.app.logic.videogame.VideoGameAnalytics;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.ViewFlow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardPayFragment extends BaseFragment implements CardGridAdapter.PageHost {
    public interface ActivityHost {
    }

    RecyclerView channelList;
    VideoCardPayChannelAdapter channelAdapter;


    /**
     * Rebuilt by each showCards call, holding one grid page per six cards.
     */
    CardPagerAdapter pagerAdapter;
    ViewFlow viewFlow;
    /**
     * Null until a grid card is tapped; startPayment sends whichever card was tapped last.
     */
    RechargeProduct selectedCard = null;
    ArrayList<CardGridAdapter> gridAdapters = new ArrayList();

    private View rootView;

    RelativeLayout payDialog;

    TextView valueText;

    Button payButton;

    @Override
    protected boolean isDismissible() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityHost) {
            ActivityHost host = (ActivityHost) activity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(LogicPaymentManager.ChargeCoreEvent event) {
        if (event == null || event.getCommandId() < 0) {
            return;
        }

        int commandId = event.getCommandId();
        // Commands 102 and 158 rebuild the cards from current data; 103 only pushes the latest
        // channel list into the adapter.
        switch (commandId) {
            case 102:
            case 158:
                loadCards();
                break;
            case 103:
                channelAdapter.setChannels(LogicPaymentManager.getSingleton().getChannels());
                break;
        }
    }

    private void loadCards() {
        RechargeProduct[] products = LogicPaymentManager.getSingleton().getPackages();
        RechargeProduct[] vipProducts = LogicPaymentManager.getSingleton().getVipPackages();

        // Both the normal and the VIP lists must be non-empty before any card is shown; otherwise
        // the missing lists are requested and nothing is drawn yet.
        if (products == null || products.length == 0 || vipProducts == null || vipProducts.length == 0) {
            requestPaymentData();
        } else {
            showCards(products, vipProducts);

            // Channels are fetched only when none are cached, keyed by the first normal product's
            // id, which this branch guarantees exists.
            if (LogicPaymentManager.getSingleton().getChannels() == null) {
                LogicPaymentManager.getSingleton().requestPackageDetail("" + products[0].getId());
            }
        }
    }

    private void requestPaymentData() {
        RechargeProduct[] products = LogicPaymentManager.getSingleton().getPackages();
        // Each list is requested only when it is missing or empty, so a list already loaded is not
        // asked for again.
        if (products == null || products.length == 0) {
            LogicPaymentManager.getSingleton().requestPackages();
        }

        RechargeProduct[] vipProducts = LogicPaymentManager.getSingleton().getVipPackages();
        if (vipProducts == null || vipProducts.length == 0) {
            LogicPaymentManager.getSingleton().requestVipPackages();
        }
    }

    private void startPayment() {
        payDialog.setVisibility(View.GONE);

        // With no channel selected the panel still closes, but no payment starts.
        PayChannel type = channelAdapter.getSelectedChannel();
        if (type != null) {
            LogicPaymentManager.getSingleton().startPayment(selectedCard, type.getType(), type.geteType(), getActivity());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public VideoCardPayFragment() {
    }

    public static VideoCardPayFragment newInstance(String to, String from) {
        // Both keys are read back in the grid click handler for analytics.
        Bundle args = new Bundle();
        args.putString("send2UserID", to);
        args.putString("from", from);
        VideoCardPayFragment fragment = new VideoCardPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_flowview, container, false);
        viewFlow = (ViewFlow) rootView.findViewById(R.id.uviewflow);

        payDialog = rootView.findViewById(R.id.layoutPayDialog);
        valueText = rootView.findViewById(R.id.tvValue);
        channelList = rootView.findViewById(R.id.recyclerView1);
        payButton = rootView.findViewById(R.id.buttonPay);

        channelList.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        channelAdapter = new VideoCardPayChannelAdapter();
        // Cached channels are shown at once; otherwise the list stays empty until command 103 is
        // handled.
        if (LogicPaymentManager.getSingleton().getChannels() != null) {
            channelAdapter.setChannels(LogicPaymentManager.getSingleton().getChannels());
        }
        channelList.setAdapter(channelAdapter);

        // Must come after viewFlow and rootView are assigned, since showCards draws into both.
        loadCards();

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
        // tapping outside the pay panel closes it
        payDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.setVisibility(View.GONE);
            }
        });
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    private void showCards(RechargeProduct[] products, RechargeProduct[] vipProducts) {
        // Old pages are removed so a reload replaces them rather than adding more.
        if (viewFlow.getChildCount() > 0) {
            viewFlow.removeAllViews();
        }

        int size = products.length;
        int vipSize = vipProducts.length;

        // 是否有vip
        RechargeProduct vipProduct = null;
        // Only the first auto-renew VIP product is used, and it takes one extra slot; other VIP
        // products are left out.
        for (int i = 0; i < vipSize; i++) {
            if (vipProducts[i].isAutoRenew()) {
                vipProduct = vipProducts[i];
                size++;
                break;
            }
        }

        RechargeProduct[] cardList = new RechargeProduct[size];

        // 加入vip到第一个
        int index = 0;
        // Worked case: 10 normal products and one auto-renew VIP give 11 cards, with the VIP at
        // index 0 and the normal ones at 1 to 10.
        if (vipProduct != null) {
            cardList[index++] = vipProduct;
        }

        // 加入普通卡
        for (RechargeProduct rechargeProduct : products) {
            cardList[index++] = rechargeProduct;
        }

        // Published to the static store that every page adapter and the click handler read.
        CardGridAdapter.setCards(cardList);

        int pageSize = 6;
        // Ceiling division: 11 cards with pageSize 6 give (11 + 5) / 6 = 2 pages, the second
        // holding 5.
        int pagesCount = (cardList.length + pageSize - 1) / pageSize;

        pagerAdapter = new CardPagerAdapter();

        CircleFlowIndicator indicator = (CircleFlowIndicator) rootView.findViewById(R.id.circleFlowIndicator);
        indicator.setRadius(2.5f);
        indicator.setSelfSeparation(2);

        viewFlow.setFlowIndicator(indicator);
        for (int page = 0; page < pagesCount; ++page) {
            View gridLayout = getActivity().getLayoutInflater().inflate(R.layout.include_gridview, null);
            GridView gridView = (GridView) gridLayout.findViewById(R.id.gridView);
            // Three columns with six cards per page lay out each page as two rows.
            gridView.setNumColumns(3);
            gridView.setLongClickable(true);

            gridAdapters = new ArrayList<CardGridAdapter>();
            CardGridAdapter adapter = new CardGridAdapter(getActivity(), page, pageSize, this);
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);

            // Final copy so each page's listener keeps its own page number.
            final int p = page;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Turns the page position into an index of the full card list, using the same
                    // math as CardGridAdapter's getItem.
                    int index = toCardIndex(p, position);
                    RechargeProduct[] giftList = CardGridAdapter.getCards();
                    if (giftList == null || giftList.length <= 0) {
                        return;
                    }

                    if (index >= giftList.length) {
                        return;
                    }

                    final RechargeProduct card = giftList[index];
                    selectedCard = card;
                    // The card's iosId goes to the payment manager as soon as the card is chosen,
                    // before the user confirms.
                    LogicPaymentManager.getSingleton().setIosId(selectedCard.getIosId());

                    TextView tvTitle = payDialog.findViewById(R.id.tvTitle);
                    // The panel title depends on whether the card is the auto-renew VIP one.
                    tvTitle.setText(selectedCard.isAutoRenew() ? R.string.buy_vip : R.string.pay_game_card);

                    payDialog.setVisibility(View.VISIBLE);
                    valueText.setText(selectedCard.getAmount());


                    String to = getArguments().getString("send2UserID");

                    String from = getArguments().getString("from");
                    // VIP and normal cards are logged through different analytics calls with the
                    // same arguments.
                    if (card.isAutoRenew()) {
                        VideoGameAnalytics.getInstance().trackBuyVip(to,
                                VideoGameAnalytics.gameTypeName(from), selectedCard.getName(), selectedCard.getAmount());
                    }else {
                        VideoGameAnalytics.getInstance().trackBuyCard(to,
                                VideoGameAnalytics.gameTypeName(from),selectedCard.getName(), selectedCard.getAmount());
                    }

                }
            });

            pagerAdapter.addPage(gridLayout);

        }
        // The adapter is attached only after every page is added, then the view returns to the
        // first page.
        viewFlow.setAdapter(pagerAdapter);
        viewFlow.setSelection(0);
        viewFlow.postInvalidate();
    }

    private int toCardIndex(int page, int pos) {
        // 计算得到的是实际下标, 在当前网络等状态未更新下应该和显示所对应的下标一样
        int realIndex = pos + page * 6;
        return realIndex;
    }
}
