/*
 * Store item for one SKU. On a successful purchase it looks up its reward in the purchase table
 * and passes the id, ad-free flag, price and chips to the hosting AndroidLauncher. Both
 * onPurchaseSuccess overloads fill the fields only once, guarded by isInit. Only the overload
 * given a Purchase also records the transaction.
 */
package com.brivinex.casino.card.solitaire;

import com.android.billingclient.api.Purchase;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.dm.doodlestorelibrary.Goods;

public class CustomGoods extends Goods {

	private String productName;
	private int price;
	private int chip;
	private String id;
	private boolean adFree;
	private final AndroidLauncher mainActivity;
	private boolean isInit = false;

	public CustomGoods(AndroidLauncher mainActivity, String sku) {
		super(sku);
		this.mainActivity = mainActivity;
	}

    public int getChip() {
        return chip;
    }

    public int getPrice() {
        return price;
    }

    @Override
	public void onPurchaseSuccess(Purchase purchase) {
		System.out.println("blackJackPay onPurchaseSuccess!!!");
		if (!isInit) {
			isInit = true;
			// Rows 3 to 8 are scanned for a column-2 match on the SKU, and a later match
			// overwrites an earlier one. With no match, id stays null and the numbers stay 0. A
			// non-zero column 7 means ad-free. A non-numeric cell makes parseInt throw.
			for (int i = 3; i < 9; i++) {
				if(this.sku.equals(Constants.csvBlackjackPurchase[i][2])){
					id = Constants.csvBlackjackPurchase[i][1];
					adFree = Integer.parseInt(Constants.csvBlackjackPurchase[i][7]) != 0;
					price  = Integer.parseInt(Constants.csvBlackjackPurchase[i][4]);
					chip   = Integer.parseInt(Constants.csvBlackjackPurchase[i][6]);
					productName = Constants.csvBlackjackPurchase[i][3];
				}
			}
		}
		// A null Purchase skips the transaction record but still grants the reward.
		if (purchase != null) {
			DDnaEvent.transaction(purchase.getOrderId(), "PURCHASE", purchase.getOrderId(), sku, true,
					mainActivity.getCountry(),
					purchase.getOriginalJson(),	purchase.getSignature());
		}
		mainActivity.purchaseSuccess(id,adFree,price,chip,sku);
		System.out.println("blackJackPay PaySuccess!!!  id:"+id+" adFree:"+adFree+" price:"+price+" chip:"+chip+" productName:"+productName);
	}

	public void onPurchaseSuccess() {
		if (!isInit) {
			isInit = true;
			for (int i = 3; i < 9; i++) {
				if(this.sku.equals(Constants.csvBlackjackPurchase[i][2])){
					id = Constants.csvBlackjackPurchase[i][1];
					adFree = Integer.parseInt(Constants.csvBlackjackPurchase[i][7]) != 0;
					price  = Integer.parseInt(Constants.csvBlackjackPurchase[i][4]);
					chip   = Integer.parseInt(Constants.csvBlackjackPurchase[i][6]);
					productName = Constants.csvBlackjackPurchase[i][3];
				}
			}
		}
		System.out.println("blackJackPay PaySuccess!!!  id:"+id+" adFree:"+adFree+" price:"+price+" chip:"+chip+" productName:"+productName);
		mainActivity.purchaseSuccess(id,adFree,price,chip,sku);
	}

}
