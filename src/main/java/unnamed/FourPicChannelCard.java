/*
 * A ChannelCard that differs only in its inflated layout; FlowCardPresenter uses it for items in
 * "4pic" flows.
 */
package unnamed;

public class FourPicChannelCard extends ChannelCard {
    @Override
    public final int getLayoutId() {
        return R.layout.channel_card_four_pic;
    }
}
