/*
 * Reorders cart entries by ascending product id into new CartItem copies, and consumes each
 * original by setting its available flag to false. That flag keeps items that are scanned again
 * from being copied twice. The inputs stay changed afterwards, so a list passed to another method
 * here skips the items already consumed.
 */
package com.syvazo.cart;

import com.syvazo.model.CartItem;

import java.util.ArrayList;
import java.util.Arrays;

public class CartSorter {

	/**
	 * Returns copies of the available items ordered by product id, with items sharing an id kept
	 * in list order. Each copy carries name, key, option count, product id and quantity.
	 */
	public static ArrayList extractChecked(ArrayList cart) {
		ArrayList sorted = new ArrayList<>();
		int[] ids = new int[cart.size()];
		for (int i = 0; i < cart.size(); i++) {
			ids[i] = ((CartItem) cart.get(i)).getProductId();
		}
		Arrays.sort(ids);
		// An id present twice is visited twice, but its items were flagged on the first visit, so
		// the second visit finds nothing. Example: ids 7, 3, 7 sort to 3, 7, 7 and yield three
		// copies, not five.
		for (int i : ids) {
			for (int j = 0; j < ids.length; j++) {
				if (i == ((CartItem) cart.get(j)).getProductId()
						&& ((CartItem) cart.get(j)).isAvailable()) {
					CartItem copy = new CartItem();
					copy.setName(((CartItem) cart.get(j)).getName());
					copy.setKey(((CartItem) cart.get(j)).getKey());
					copy.setOptionCount(((CartItem) cart.get(j)).getOptionCount());
					copy.setProductId(((CartItem) cart.get(j)).getProductId());
					copy.setQuantity(((CartItem) cart.get(j)).getQuantity());
					((CartItem) cart.get(j)).setAvailable(false);
					copy.setAvailable(true);
					sorted.add(copy);
				}
			}
		}
		return sorted;
	}

	/**
	 * Returns, in item order, the option lists whose last element's parent key equals an available
	 * item's key. The matched item and last element are both flagged, so an item pairs with at
	 * most one list and a list is used at most once. Every option list must be non-empty, since
	 * its last element is read at size() - 1.
	 */
	public static ArrayList pairItems(ArrayList items, ArrayList options) {
		ArrayList orderedCart = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			for (int j = 0; j < options.size(); j++) {
				if (((CartItem) items.get(i)).getKey() == ((CartItem) ((ArrayList) options
						.get(j))
						.get(((ArrayList) options.get(j)).size() - 1)).getParentKey()
						&& ((CartItem) items.get(i)).isAvailable()
						&& ((CartItem) ((ArrayList) options.get(j))
								.get(((ArrayList) options.get(j)).size() - 1))
								.isAvailable()) {
					orderedCart.add(options.get(j));
					((CartItem) items.get(i)).setAvailable(false);
					((CartItem) ((ArrayList) options.get(j))
							.get(((ArrayList) options.get(j)).size() - 1))
							.setAvailable(false);
				}
			}
		}

		return orderedCart;
	}

	/**
	 * Returns option-free items first, then items with options, each group in product-id order. An
	 * option-free item whose name equals the last one kept is dropped and stays available.
	 * Example: Tee id 5, Tee id 3 and Cap id 3 with two options give Tee 3 then Cap, and Tee 5 is
	 * skipped.
	 */
	public static ArrayList groupItems(ArrayList cart) {
		int count = 0;
		ArrayList grouped = new ArrayList();
		ArrayList customizable = new ArrayList();
		int[] ids = new int[cart.size()];
		for (int i = 0; i < cart.size(); i++) {
			ids[i] = ((CartItem) cart.get(i)).getProductId();
		}
		Arrays.sort(ids);
		for (int i : ids) {
			for (int j = 0; j < ids.length; j++) {
				if (i == ((CartItem) cart.get(j)).getProductId()
						&& ((CartItem) cart.get(j)).isAvailable()) {
					if (((CartItem) cart.get(j)).getOptionCount() == 0) {
						if (grouped.size() != 0) {
							// count is the index of the last option-free item in grouped. The first
							// add leaves it at 0, and each later add raises it by one.
							if (!((CartItem) grouped.get(count)).getName().equals(
									((CartItem) cart.get(j)).getName())
									&& ((CartItem) cart.get(j)).isAvailable()) {
								CartItem copy = new CartItem();
								copy.setKey(((CartItem) cart.get(j)).getKey());
								copy.setProductId(((CartItem) cart.get(j)).getProductId());
								copy.setOptionCount(((CartItem) cart.get(j)).getOptionCount());
								copy.setName(((CartItem) cart.get(j)).getName());
								copy.setQuantity(((CartItem) cart.get(j)).getQuantity());
								copy.setParentKey(((CartItem) cart.get(j)).getParentKey());
								((CartItem) cart.get(j)).setAvailable(false);
								copy.setAvailable(true);
								count++;
								grouped.add(copy);
							}
						} else {
							if (grouped.size() == 0) {
								if (((CartItem) cart.get(j)).isAvailable()) {
									CartItem copy = new CartItem();
									copy.setKey(((CartItem) cart.get(j)).getKey());
									copy.setProductId(((CartItem) cart.get(j)).getProductId());
									copy.setOptionCount(((CartItem) cart.get(j)).getOptionCount());
									copy.setName(((CartItem) cart.get(j)).getName());
									copy.setParentKey(((CartItem) cart.get(j)).getParentKey());
									copy.setQuantity(((CartItem) cart.get(j)).getQuantity());
									((CartItem) cart.get(j)).setAvailable(false);
									copy.setAvailable(true);
									grouped.add(copy);
								}
							}
						}
					} else {
						if (((CartItem) cart.get(j)).isAvailable()) {
							CartItem copy = new CartItem();
							copy.setKey(((CartItem) cart.get(j)).getKey());
							copy.setProductId(((CartItem) cart.get(j)).getProductId());
							copy.setOptionCount(((CartItem) cart.get(j)).getOptionCount());
							copy.setName(((CartItem) cart.get(j)).getName());
							copy.setQuantity(((CartItem) cart.get(j)).getQuantity());
							copy.setParentKey(((CartItem) cart.get(j)).getParentKey());
							((CartItem) cart.get(j)).setAvailable(false);
							copy.setAvailable(true);
							customizable.add(copy);
						}
					}
				}
			}
		}
		// Items with options are appended only after the scan, which keeps count pointing into the
		// option-free part of grouped.
		if (customizable.size() > 0) {
			for (int i = 0; i < customizable.size(); i++) {
				grouped.add(customizable.get(i));
			}
		}
		return grouped;
	}
}
