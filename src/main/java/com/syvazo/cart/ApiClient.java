/*
 * Turns the shop API's JSON response bodies into the app's model objects: product lists and
 * details, category and filter trees, cart lines and their options, addresses, countries and
 * zones, checkout methods, orders and account data. Each public parser builds a JSONObject from
 * the body, walks the arrays it expects and fills models through shared helpers such as
 * parseProduct, parseCategory, parseCountryList and parseAddresses. Required keys are read with
 * get calls, so a missing one throws and the catch block turns the whole answer into null.
 * Optional fields use opt calls and fall back to empty text. Several results are raw HashMaps or
 * mixed-type lists whose keys and element order callers must know, and no state is kept between
 * calls.
 */
package com.syvazo.cart;

import com.syvazo.constants.ApiKeys;
import com.syvazo.constants.AppConstants;
import com.syvazo.model.Address;
import com.syvazo.model.Category;
import com.syvazo.model.CheckoutOption;
import com.syvazo.model.Country;
import com.syvazo.model.FilterData;
import com.syvazo.model.FilterOption;
import com.syvazo.model.OrderData;
import com.syvazo.model.OrderTotal;
import com.syvazo.model.ProductImage;
import com.syvazo.model.ProductItem;
import com.syvazo.model.ProductOption;
import com.syvazo.model.ProductReview;
import com.syvazo.model.ProductSpecificationValue;
import com.syvazo.model.SectionData;
import com.syvazo.model.TransactionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static parsers for the shop API's JSON responses. Every method takes the raw response body,
 * which may be null or not JSON at all, and returns null when it cannot be read.
 */
public class ApiClient {

	/**
	 * Reads one product object of a product list. Title and name both hold the product name, and
	 * the three image getters read the same URL. The special price is "" when there is none.
	 */
	public static ProductItem parseProduct(JSONObject object) {
		// Every field uses optString, so a missing key leaves "" rather than throwing; this helper
		// never fails on absent fields itself.
		ProductItem item = new ProductItem();
		item.setId(object.optString("product_id"));
		item.setTitle(object.optString("name"));
		item.setName(object.optString("name"));
		item.setPrice(object.optString("price"));
		item.setSpecialPrice(object.optString("special"));
		item.setImageUrl(object.optString("thumb"));
		item.setImage(object.optString("thumb"));
		item.setMainImageUrl(object.optString("thumb"));
		item.setCategory(object.optString("category"));
		return item;
	}

	/**
	 * Body of FEATURED_PATH, LATEST_PATH or SPECIAL_PATH: {"products":[...]}. An empty page gives
	 * an empty list.
	 */
	public static ArrayList<ProductItem> getProducts(String response) {
		try {
			// getJSONArray throws when "products" is absent or not an array, so a body without the
			// key gives null rather than an empty list.
			JSONArray products = new JSONObject(response).getJSONArray("products");
			ArrayList<ProductItem> items = new ArrayList<>();
			for (int i = 0; i < products.length(); i++) {
				// getJSONObject throws on a non-object element, so one bad entry discards the
				// whole page instead of being skipped.
				items.add(parseProduct(products.getJSONObject(i)));
			}
			return items;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Body of SPLASH_PATH: {"categories":[{"category_id","name","children":[...]}]}. Gives one
	 * SectionData whose children.get(i) holds the subcategories of groups.get(i), possibly none.
	 */
	public static ArrayList<SectionData> getSections(String response) {
		try {
			JSONArray categories = new JSONObject(response).getJSONArray("categories");
			// All categories share this single SectionData, so on success the returned list always
			// has exactly one element.
			SectionData section = new SectionData();
			section.groups = new ArrayList<>();
			section.children = new ArrayList<>();
			for (int i = 0; i < categories.length(); i++) {
				JSONObject group = categories.getJSONObject(i);
				section.groups.add(parseCategory(group));
				ArrayList<Category> subcategories = new ArrayList<>();
				// A category without "children" gets null here; the null check in the loop
				// condition still stores an empty list, so later groups do not shift out of line
				// with their children.
				JSONArray children = group.optJSONArray("children");
				for (int j = 0; children != null && j < children.length(); j++) {
					subcategories.add(parseCategory(children.getJSONObject(j)));
				}
				section.children.add(subcategories);
			}
			ArrayList<SectionData> sections = new ArrayList<>();
			sections.add(section);
			return sections;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads only id and name, both falling back to "", so it never throws on missing keys.
	 */
	public static Category parseCategory(JSONObject object) {
		Category category = new Category();
		category.setId(object.optString("category_id"));
		category.setName(object.optString("name"));
		return category;
	}

	/**
	 * Body of SETTINGS_PATH: {"settings":{"slider":["url", ...]}}.
	 */
	public static String[] getUrls(String response) {
		try {
			// Both "settings" and "slider" are required; either one missing gives null rather than
			// an empty array.
			JSONArray slider = new JSONObject(response).getJSONObject("settings").getJSONArray("slider");
			String[] urls = new String[slider.length()];
			for (int i = 0; i < slider.length(); i++) {
				urls[i] = slider.getString(i);
			}
			return urls;
		} catch (Exception e) {
			return null;
		}
	}

	// -- listing --

	/**
	 * Body of CATEGORY_INFO_PATH: {"filters":[{"filter_group_id","name","filter":[{"filter_id",
	 * "name"}]}],...}. One FilterData holds every group (FilterAdapter's rows); none gives [].
	 */
	public static ArrayList<FilterData> parseFilters(String response) {
		try {
			// A body without "filters" gives null here, which differs from the empty list given
			// for an empty array.
			JSONArray groups = new JSONObject(response).getJSONArray("filters");
			FilterData data = new FilterData();
			for (int i = 0; i < groups.length(); i++) {
				// categories.get(i) and options.get(i) describe the same group; the group id comes
				// from "filter_group_id" while its options below use "filter_id".
				data.categories.add(parseFilterOption(groups.getJSONObject(i), "filter_group_id"));
				// Each group must have a "filter" array; a single group without one makes the
				// whole result null.
				JSONArray filter = groups.getJSONObject(i).getJSONArray("filter");
				ArrayList<FilterOption> options = new ArrayList<>();
				for (int j = 0; j < filter.length(); j++) {
					options.add(parseFilterOption(filter.getJSONObject(j), "filter_id"));
				}
				data.options.add(options);
			}
			ArrayList<FilterData> filters = new ArrayList<>();
			// Skipping the add for zero groups makes the result empty, rather than one FilterData
			// with empty lists.
			if (groups.length() > 0) {
				filters.add(data);
			}
			return filters;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Shared by groups and their options; idKey names the id field because the two levels use
	 * different keys.
	 */
	static FilterOption parseFilterOption(JSONObject object, String idKey) {
		FilterOption option = new FilterOption();
		option.setId(object.optString(idKey));
		option.setName(object.optString("name"));
		return option;
	}

	/**
	 * The subcategory names in the same body: {"subcategories":[{"category_id","name"}]}.
	 */
	public static String[] parseSubCategories(String response) {
		try {
			// Only the names are kept, in response order; the category ids are dropped.
			JSONArray children = new JSONObject(response).getJSONArray("subcategories");
			String[] names = new String[children.length()];
			for (int i = 0; i < names.length; i++) {
				// getString makes "name" required on every entry, so one entry without it gives
				// null for the whole array.
				names[i] = children.getJSONObject(i).getString("name");
			}
			return names;
		} catch (Exception e) {
			return null;
		}
	}

	// -- product --

	/**
	 * Body of PRODUCT_PATH: {"product":{..., "images":[url], "options":[...], "attribute_groups":
	 * [...], "reviews":[...]}}. Gives PRODUCT_KEY the product, IMAGES_KEY its extra images,
	 * REVIEWS_KEY its reviews, OPTIONS_KEY one entry per option group and OPTION_VALUES_KEY the
	 * values of group i under Integer i.
	 */
	public static HashMap getProductDetails(String response) {
		try {
			// Everything in the map comes from this one "product" object; a body without it gives
			// null.
			JSONObject object = new JSONObject(response).getJSONObject("product");
			// A raw map whose values differ in type per key (a ProductItem, image and review
			// lists, an option list and an Integer-keyed map), so callers must cast by key.
			HashMap details = new HashMap();
			details.put(AppConstants.PRODUCT_KEY, parseProductDetail(object));
			ArrayList<ProductImage> images = new ArrayList<>();
			// Missing "images", "reviews" or "options" arrays yield empty lists, because each loop
			// stops as soon as its array is null.
			JSONArray imageArray = object.optJSONArray("images");
			for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
				ProductImage image = new ProductImage();
				image.setImage(imageArray.getString(i));
				images.add(image);
			}
			details.put(AppConstants.IMAGES_KEY, images);
			ArrayList<ProductReview> reviews = new ArrayList<>();
			JSONArray reviewArray = object.optJSONArray("reviews");
			for (int i = 0; reviewArray != null && i < reviewArray.length(); i++) {
				JSONObject reviewObject = reviewArray.getJSONObject(i);
				ProductReview review = new ProductReview();
				review.setName(reviewObject.optString("author"));
				review.setText(reviewObject.optString("text"));
				review.setRating(reviewObject.optString("rating"));
				reviews.add(review);
			}
			details.put(AppConstants.REVIEWS_KEY, reviews);
			ArrayList<ProductOption> groups = new ArrayList<>();
			HashMap<Integer, ArrayList<ProductOption>> values = new HashMap<>();
			JSONArray optionArray = object.optJSONArray("options");
			for (int i = 0; optionArray != null && i < optionArray.length(); i++) {
				JSONObject optionObject = optionArray.getJSONObject(i);
				ProductOption group = new ProductOption();
				group.setOptionId(optionObject.optString("product_option_id"));
				group.setName(optionObject.optString("name"));
				groups.add(group);
				ArrayList<ProductOption> groupValues = new ArrayList<>();
				// Unlike the outer arrays, "product_option_value" is required; an option group
				// without it makes the whole result null.
				JSONArray valueArray = optionObject.getJSONArray("product_option_value");
				for (int j = 0; j < valueArray.length(); j++) {
					ProductOption value = new ProductOption();
					// Each value repeats its group's id and name, so a picked value alone carries
					// what is needed to identify its group.
					value.setOptionId(group.getOptionId());
					value.setName(group.getName());
					value.setValue(valueArray.getJSONObject(j).optString("name"));
					value.setAttributeId(valueArray.getJSONObject(j).optString("product_option_value_id"));
					groupValues.add(value);
				}
				// The key is the group's position, matching its index in groups; for example, the
				// third option group's values sit under Integer 2.
				values.put(i, groupValues);
			}
			details.put(AppConstants.OPTIONS_KEY, groups);
			details.put(AppConstants.OPTION_VALUES_KEY, values);
			return details;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A product of PRODUCT_PATH: the list fields plus manufacturer, stock status and minimum.
	 */
	public static ProductItem parseProductDetail(JSONObject object) {
		// Starts from parseProduct, so the detail item has every list field before the three extra
		// fields are added.
		ProductItem item = parseProduct(object);
		item.setManufacture(object.optString("manufacturer"));
		item.setStockDetail(object.optString("stock_status"));
		// The "1" is used only when the key is missing; a present but empty value stays empty.
		item.setMinimumQuantity(object.optString("minimum", "1"));
		return item;
	}

	/**
	 * The same body as getProductDetails, in display order: the product, then per attribute group
	 * its name followed by its name/value rows.
	 */
	public static ArrayList getSpecifications(String response) {
		try {
			JSONObject object = new JSONObject(response).getJSONObject("product");
			// A mixed-type raw list: index 0 is the ProductItem, then for each group a String
			// heading followed by its ProductSpecificationValue rows, so readers must check each
			// element's type.
			ArrayList specifications = new ArrayList();
			specifications.add(parseProductDetail(object));
			// Without "attribute_groups" the list holds only the product.
			JSONArray groups = object.optJSONArray("attribute_groups");
			for (int i = 0; groups != null && i < groups.length(); i++) {
				specifications.add(groups.getJSONObject(i).optString("name"));
				// Each group must have an "attribute" array; one without it gives null for the
				// whole list.
				JSONArray attributes = groups.getJSONObject(i).getJSONArray("attribute");
				for (int j = 0; j < attributes.length(); j++) {
					ProductSpecificationValue value = new ProductSpecificationValue();
					value.setName(attributes.getJSONObject(j).optString("name"));
					value.setValue(attributes.getJSONObject(j).optString("text"));
					specifications.add(value);
				}
			}
			return specifications;
		} catch (Exception e) {
			return null;
		}
	}

	// -- checkout --

	/**
	 * Body of CART_PATH: {"products":[{"key", the list fields, "quantity", "minimum", "option":
	 * [{"name","value"}]}]} in the order the lines were sent. A line's productId is its cart
	 * reference (the "key").
	 */
	public static ArrayList<ProductItem> parseProductList(String response) {
		try {
			// getProducts fills the list fields first; the loop then re-reads the same array and
			// writes the cart-only fields into items.get(i). This relies on both holding one item
			// per element, in the same order.
			ArrayList<ProductItem> items = getProducts(response);
			JSONArray products = new JSONObject(response).getJSONArray("products");
			for (int i = 0; i < products.length(); i++) {
				JSONObject object = products.getJSONObject(i);
				// getInt needs "key" to be a number or numeric text, or the whole cart becomes
				// null; the product_id read by parseProduct stays in the item's id.
				items.get(i).setProductId(object.getInt("key"));
				items.get(i).setQuantity(object.optString("quantity"));
				items.get(i).setMinimumQuantity(object.optString("minimum", "1"));
			}
			return items;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The same body as parseProductList. The options of line i are kept under its product id
	 * followed by i (product "42" on line 3 gives "423"), each as {name, value}.
	 */
	public static HashMap parseOptions(String response) {
		try {
			JSONArray products = new JSONObject(response).getJSONArray("products");
			HashMap options = new HashMap();
			for (int i = 0; i < products.length(); i++) {
				JSONObject object = products.getJSONObject(i);
				ArrayList<String[]> lineOptions = new ArrayList<>();
				// A line without "option" gets an empty list, so every line still has an entry in
				// the map.
				JSONArray optionArray = object.optJSONArray("option");
				for (int j = 0; optionArray != null && j < optionArray.length(); j++) {
					lineOptions.add(new String[]{optionArray.getJSONObject(j).optString("name"),
							optionArray.getJSONObject(j).optString("value")});
				}
				// The key is built from "product_id", not from the cart "key" that
				// parseProductList stores as the productId.
				options.put(object.optString("product_id") + i, lineOptions);
			}
			return options;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Body of CHECKOUT_ADDRESSES_PATH: {"address_id": the address to deliver to, "addresses":[{
	 * "address_id","firstname","lastname","telephone","company","address_1","address_2","city",
	 * "postcode","country","country_id","zone","zone_code","zone_id"}]}. Every address gets the
	 * chosen id as label and its own id as key, so only the chosen one has label equal to key.
	 */
	public static ArrayList<Address> parseAddressList(String response) {
		// false selects the checkout fields of the shared reader.
		return parseAddresses(response, false);
	}

	/**
	 * Both address lists (see parseAddressBook for book): the fields they share, then their own.
	 */
	static ArrayList<Address> parseAddresses(String response, boolean book) {
		try {
			JSONObject object = new JSONObject(response);
			JSONArray addressArray = object.getJSONArray("addresses");
			ArrayList<Address> addresses = new ArrayList<>();
			for (int i = 0; i < addressArray.length(); i++) {
				JSONObject item = addressArray.getJSONObject(i);
				Address address = new Address();
				address.setFirstName(item.optString("firstname"));
				address.setLastName(item.optString("lastname"));
				address.setCompany(item.optString("company"));
				address.setStreet(item.optString("address_1"));
				address.setCity(item.optString("city"));
				address.setPostCode(item.optString("postcode"));
				address.setCountry(item.optString("country"));
				address.setCountryId(item.optString("country_id"));
				address.setStateId(item.optString("zone_id"));
				// Both branches read the top-level "address_id" from object, not from item, so
				// every address in the list carries the same chosen or default id.
				if (book) {
					address.setId(item.optString("address_id"));
					address.setCode(item.optString("customer_id"));
					address.setDefaultAddressId(object.optString("address_id"));
					// The book path copies the zone name as the state, with no check on the zone
					// code.
					address.setState(item.optString("zone"));
				} else {
					address.setAddressId(item.optString("address_id"));
					address.setKey(item.optString("address_id"));
					address.setLabel(object.optString("address_id"));
					address.setPhone(item.optString("telephone"));
					// The second street line is copied only when present and non-empty; otherwise
					// its setter is never called.
					if (!item.optString("address_2").isEmpty()) {
						address.setStreet2(item.optString("address_2"));
					}
					// Region name and code are set together, and only when a zone code exists, so
					// a zone name without a code is dropped.
					if (!item.optString("zone_code").isEmpty()) {
						address.setRegionName(item.optString("zone"));
						address.setRegionCode(item.optString("zone_code"));
					}
				}
				addresses.add(address);
			}
			return addresses;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Body of ADDRESS_FORM_PATH: {"countries":[{"country_id","name","iso_code_2","zones":[{
	 * "zone_id","name","code"}]}]}. Gives ApiKeys.COUNTRY_ID the countries after a "Please
	 * select" entry of id -1, and ApiKeys.REGION_ID the zones of each country that has any, under
	 * its Integer id, after the same kind of entry.
	 */
	public static HashMap parseAddressForm(String response) {
		try {
			JSONArray countryArray = new JSONObject(response).getJSONArray("countries");
			// countries.get(0) is the select entry, so JSON country i sits at countries.get(i +
			// 1); that is why the loop below adds one.
			ArrayList<Country> countries = parseCountryList(countryArray, selectEntry(), "country_id", "iso_code_2");
			HashMap<Integer, ArrayList<Country>> regions = new HashMap<>();
			for (int i = 0; i < countryArray.length(); i++) {
				JSONArray zoneArray = countryArray.getJSONObject(i).optJSONArray("zones");
				// Countries with a missing or empty zone list get no map entry, so a lookup for
				// them returns null rather than a list.
				if (zoneArray != null && zoneArray.length() > 0) {
					// The key is the parsed int country id boxed to Integer, and each zone list
					// gets its own fresh select entry.
					regions.put(countries.get(i + 1).getId(), parseCountryList(zoneArray, selectEntry(), "zone_id", "code"));
				}
			}
			HashMap form = new HashMap();
			form.put(ApiKeys.COUNTRY_ID, countries);
			form.put(ApiKeys.REGION_ID, regions);
			return form;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * first, then a Country per object of array with the given id and code keys.
	 */
	static ArrayList<Country> parseCountryList(JSONArray array, Country first, String idKey, String codeKey) throws Exception {
		// Failures are not caught here: getInt throws on a missing or non-numeric id, and the
		// caller's catch turns the whole answer into null.
		ArrayList<Country> list = new ArrayList<>();
		// The given first entry is always at index 0, so real entries start at 1 and the list size
		// is array.length() + 1.
		list.add(first);
		for (int i = 0; i < array.length(); i++) {
			Country country = new Country();
			country.setId(array.getJSONObject(i).getInt(idKey));
			country.setName(array.getJSONObject(i).optString("name"));
			country.setCode(array.getJSONObject(i).optString(codeKey));
			list.add(country);
		}
		return list;
	}

	/**
	 * Returns a new object on every call, so the country list and each zone list hold separate
	 * entries with id -1.
	 */
	static Country selectEntry() {
		Country entry = new Country();
		entry.setId(-1);
		entry.setName(" --- Please Select --- ");
		return entry;
	}

	/**
	 * Body of SHIPPING_METHODS_PATH: {"shipping_methods":[{"code","name","cost","days","detail"}]}.
	 */
	public static ArrayList<CheckoutOption> parseShippingOptions(String response) {
		return parseMethods(response, "shipping_methods");
	}

	/**
	 * Body of PAYMENT_METHODS_PATH: {"payment_methods":[{"code","name","note","detail"}]}.
	 */
	public static ArrayList<CheckoutOption> parsePaymentOptions(String response) {
		return parseMethods(response, "payment_methods");
	}

	/**
	 * key chooses both the array to read and the extra fields that apply.
	 */
	static ArrayList<CheckoutOption> parseMethods(String response, String key) {
		try {
			JSONArray methods = new JSONObject(response).getJSONArray(key);
			ArrayList<CheckoutOption> options = new ArrayList<>();
			for (int i = 0; i < methods.length(); i++) {
				JSONObject object = methods.getJSONObject(i);
				CheckoutOption option = new CheckoutOption();
				option.setName(object.optString("name"));
				option.setCode(object.optString("code"));
				option.setDetail(object.optString("detail"));
				// Only the exact "shipping_methods" key gets cost and days; any other key,
				// including "payment_methods", gets the note instead.
				if (key.equals("shipping_methods")) {
					option.setCost(object.optString("cost"));
					option.setDays(object.optString("days"));
				} else {
					option.setNote(object.optString("note"));
				}
				options.add(option);
			}
			return options;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Body of CONFIRM_PATH and ORDER_PATH: {"order_id","totals":[{"title","text"}]}. Gives
	 * "order_data" the order and "order_data_total" its total lines; a body without an order id
	 * (an error) gives null.
	 */
	public static HashMap parseOrderData(String response) {
		try {
			JSONObject object = new JSONObject(response);
			OrderData order = new OrderData();
			order.setOrderId(object.getString("order_id"));
			ArrayList<OrderTotal> totals = new ArrayList<>();
			// The totals array is required as well, so a body with an order id but no "totals"
			// also gives null.
			JSONArray totalArray = object.getJSONArray("totals");
			for (int i = 0; i < totalArray.length(); i++) {
				OrderTotal total = new OrderTotal();
				total.setTitle(totalArray.getJSONObject(i).optString("title"));
				total.setValue(totalArray.getJSONObject(i).optString("text"));
				totals.add(total);
			}
			HashMap orderData = new HashMap();
			orderData.put("order_data", order);
			orderData.put("order_data_total", totals);
			return orderData;
		} catch (Exception e) {
			return null;
		}
	}

	// -- user --

	/**
	 * Reads a customer object (the account string that AccountDatabase keeps):
	 * {"customer_id","firstname","lastname","email","telephone","fax","address_id"}. The code is
	 * the customer's default address id, "0" when there is none. Null for null or non-JSON input.
	 */
	public static Address parseAddress(String response) {
		try {
			JSONObject customer = new JSONObject(response);
			Address address = new Address();
			address.setId(customer.optString("customer_id"));
			address.setFirstName(customer.optString("firstname"));
			address.setLastName(customer.optString("lastname"));
			address.setEmail(customer.optString("email"));
			address.setPhone(customer.optString("telephone"));
			address.setFax(customer.optString("fax"));
			// The same value, or "0" when the key is missing, fills both the code and the default
			// address id.
			address.setCode(customer.optString("address_id", "0"));
			address.setDefaultAddressId(customer.optString("address_id", "0"));
			// Stores the object's own serialization, so the stored string can be fed back to this
			// method to rebuild the same fields.
			address.setAccountString(customer.toString());
			return address;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Answer of LOGIN_PATH or SIGN_UP_PATH: {"status":200,"message","customer":{...}}. The customer
	 * is read by parseAddress; null when the answer holds none.
	 */
	public static Address parseAccount(String response) {
		try {
			// Re-serializes the nested customer so that parseAddress can read it; the resulting
			// account string holds only the customer object, not the whole answer.
			return parseAddress(new JSONObject(response).getJSONObject("customer").toString());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The "session" of a login or sign-up answer, null when there is none.
	 */
	public static String parseSession(String response) {
		try {
			return new JSONObject(response).getString("session");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Answer of COUNTRIES_PATH: {"countries":[{"country_id","name","iso_code_2"}]}. The list starts
	 * with a "please select" entry without id, which the spinners show first.
	 */
	public static ArrayList<Country> parseCountries(String response) {
		try {
			// Unlike selectEntry, no id is set here and the text has no surrounding spaces.
			Country none = new Country();
			none.setName("--- Please Select ---");
			return parseCountryList(new JSONObject(response).getJSONArray("countries"), none, "country_id", "iso_code_2");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Answer of COUNTRY_PATH + id: {"country_id",...,"zones":[{"zone_id","name","code"}]}. The list
	 * starts with an empty entry (no id, name or code) that stands for no state picked, so a
	 * country without zones gives a list of size 1.
	 */
	public static ArrayList<Country> parseZones(String response) {
		try {
			// A Country with nothing set serves as the first entry; "zones" is required, so an
			// answer without it gives null rather than a size-1 list.
			return parseCountryList(new JSONObject(response).getJSONArray("zones"), new Country(), "zone_id", "code");
		} catch (Exception e) {
			return null;
		}
	}

	// -- account --

	/**
	 * Body of ADDRESS_LIST_PATH: {"address_id": the default one, "addresses":[{"address_id",
	 * "customer_id","firstname","lastname","company","address_1","city","postcode","country",
	 * "country_id","zone","zone_id"}]}. Each address keeps its own id as id, the customer id as
	 * code (the delete path names it) and the default address id.
	 */
	public static ArrayList<Address> parseAddressBook(String response) {
		// true selects the account-book fields of the shared reader.
		return parseAddresses(response, true);
	}

	/**
	 * Body of ORDERS_PATH: {"orders":[{"order_id","date_added","status","total","products"}]},
	 * newest first. Each order is a map of those keys to their text.
	 */
	public static ArrayList<HashMap<String, String>> parseOrders(String response) {
		try {
			JSONArray orderArray = new JSONObject(response).getJSONArray("orders");
			ArrayList<HashMap<String, String>> orders = new ArrayList<>();
			for (int i = 0; i < orderArray.length(); i++) {
				JSONObject item = orderArray.getJSONObject(i);
				HashMap<String, String> order = new HashMap<>();
				// Only these five keys are copied, and every value becomes text, even a numeric
				// one; a missing key becomes "".
				for (String key : new String[]{"order_id", "date_added", "status", "total", "products"}) {
					order.put(key, item.optString(key));
				}
				orders.add(order);
			}
			return orders;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Body of TRANSACTIONS_PATH ({"transactions":[{"date_added","description","amount"}]}, valueKey
	 * "amount") or of REWARD_POINTS_PATH ({"reward_points":[{"date_added","description","points"}]},
	 * valueKey "points"); the value goes into the item's amount.
	 */
	public static ArrayList<TransactionItem> parseTransactions(String response, String listKey, String valueKey) {
		try {
			// listKey chooses the array and valueKey the field, so transactions and reward points
			// share one loop; a listKey absent from the body gives null.
			JSONArray array = new JSONObject(response).getJSONArray(listKey);
			ArrayList<TransactionItem> items = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				TransactionItem item = new TransactionItem();
				item.setDate(object.optString("date_added"));
				item.setDescription(object.optString("description"));
				item.setAmount(object.optString(valueKey));
				items.add(item);
			}
			return items;
		} catch (Exception e) {
			return null;
		}
	}
}
