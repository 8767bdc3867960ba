/*
 * Carries one property record as a flat set of string fields, each read and written through its
 * own getter and setter with no validation, conversion or defaults. Counts, prices, areas, dates
 * and flags are all held as text, so parsing and formatting are left to the code that fills or
 * reads the object. A field stays null until its setter runs, and a setter simply replaces the old
 * value.
 */
package com.LorsaRen.ninestar.Model;

public class Model_Property {
    /**
     * Every field is a String, numeric ones included, so a value such as "3" or "4500000" must be
     * parsed by the reader; empty or non-numeric text is stored unchanged.
     */
    private String ac, addtional_room, agreement_type, amenities, annual_payable, approved_by, approved_date, availability, available_from, balconies, bathrooms, bedrooms, beds,
            booking_amt, built_area, built_area_unit, carpet_area, carpet_area_unit, chimney, city, corner_property, curtains, deposit_amount, deposit_type, dinning_table, exhaust_fan,
            expected_price, expected_rent, facing, facing_road_width, facing_width_unit, fans, flooring_type, fridge, furnishing_type, gated_society, geyser, hotspot, kitchen, light,
            maintainance, membership_charge, microwave, multiple_property, no_of_property, on_floor, other_contact_no, other_furnishing, overlooking, owner_email, owner_name, owner_number,
            ownership, possession_by, power_backup, price_negotiable, property_address, property_desc, property_for, property_id, property_image, property_lat_lang, property_name,
            property_no, property_option, property_other_detail, property_status, property_title, property_type, rent_type, request_date, reserved_parking, sofa, sold_out_by, sq_price,
            stove, super_built_area, super_built_area_unit, total_floor, tv, user_id, wardrobe, washing_machine, water_purifier, water_source, willing_rent_to, wish_id;

    /**
     * Returns the id as stored; being a String, it should be compared with equals rather than ==.
     */
    public String getProperty_id() {
        return property_id;
    }

    /**
     * Accepts any string, including null or empty, and overwrites the previous id without checks.
     */
    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    /**
     * Independent of property_id; nothing here ties a property to a user beyond both strings being
     * set.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    /**
     * Kept as text, so leading zeros or a plus sign survive, which a numeric type would drop.
     */
    public String getOwner_number() {
        return owner_number;
    }

    public void setOwner_number(String owner_number) {
        this.owner_number = owner_number;
    }

    /**
     * A second number held separately; setting it leaves owner_number untouched, and the reverse
     * holds too.
     */
    public String getOther_contact_no() {
        return other_contact_no;
    }

    public void setOther_contact_no(String other_contact_no) {
        this.other_contact_no = other_contact_no;
    }

    public String getOwner_email() {
        return owner_email;
    }

    /**
     * Stored without any format check on the address.
     */
    public void setOwner_email(String owner_email) {
        this.owner_email = owner_email;
    }

    public String getProperty_for() {
        return property_for;
    }

    public void setProperty_for(String property_for) {
        this.property_for = property_for;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getWilling_rent_to() {
        return willing_rent_to;
    }

    public void setWilling_rent_to(String willing_rent_to) {
        this.willing_rent_to = willing_rent_to;
    }

    public String getAgreement_type() {
        return agreement_type;
    }

    public void setAgreement_type(String agreement_type) {
        this.agreement_type = agreement_type;
    }

    public String getProperty_option() {
        return property_option;
    }

    public void setProperty_option(String property_option) {
        this.property_option = property_option;
    }

    public String getMultiple_property() {
        return multiple_property;
    }

    /**
     * Nothing keeps this flag consistent with no_of_property; each setter changes only its own
     * field.
     */
    public void setMultiple_property(String multiple_property) {
        this.multiple_property = multiple_property;
    }

    public String getNo_of_property() {
        return no_of_property;
    }

    /**
     * A count as text, for example "2", which readers must parse themselves.
     */
    public void setNo_of_property(String no_of_property) {
        this.no_of_property = no_of_property;
    }

    public String getProperty_address() {
        return property_address;
    }

    public void setProperty_address(String property_address) {
        this.property_address = property_address;
    }

    public String getProperty_lat_lang() {
        return property_lat_lang;
    }

    /**
     * Both coordinates go into one string; the model neither splits nor validates them.
     */
    public void setProperty_lat_lang(String property_lat_lang) {
        this.property_lat_lang = property_lat_lang;
    }

    public String getCity() {
        return city;
    }

    /**
     * A plain name or id string with no link to any Model_Hotspot object, and the same holds for
     * hotspot.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getHotspot() {
        return hotspot;
    }

    public void setHotspot(String hotspot) {
        this.hotspot = hotspot;
    }

    public String getSuper_built_area() {
        return super_built_area;
    }

    /**
     * The area value and its unit live in separate fields, so changing one never changes the
     * other; readers must pair them, as with "1200" and its unit.
     */
    public void setSuper_built_area(String super_built_area) {
        this.super_built_area = super_built_area;
    }

    public String getSuper_built_area_unit() {
        return super_built_area_unit;
    }

    public void setSuper_built_area_unit(String super_built_area_unit) {
        this.super_built_area_unit = super_built_area_unit;
    }

    public String getBuilt_area() {
        return built_area;
    }

    /**
     * Paired with built_area_unit in the same way the super built area is paired with its unit.
     */
    public void setBuilt_area(String built_area) {
        this.built_area = built_area;
    }

    public String getBuilt_area_unit() {
        return built_area_unit;
    }

    public void setBuilt_area_unit(String built_area_unit) {
        this.built_area_unit = built_area_unit;
    }

    public String getCarpet_area() {
        return carpet_area;
    }

    /**
     * Paired with carpet_area_unit; no conversion between the three area kinds happens here.
     */
    public void setCarpet_area(String carpet_area) {
        this.carpet_area = carpet_area;
    }

    public String getCarpet_area_unit() {
        return carpet_area_unit;
    }

    public void setCarpet_area_unit(String carpet_area_unit) {
        this.carpet_area_unit = carpet_area_unit;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    /**
     * Stored as text, like the bathroom and balcony counts, so "2" and "02" stay different
     * strings.
     */
    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getBalconies() {
        return balconies;
    }

    public void setBalconies(String balconies) {
        this.balconies = balconies;
    }

    public String getAddtional_room() {
        return addtional_room;
    }

    public void setAddtional_room(String addtional_room) {
        this.addtional_room = addtional_room;
    }

    public String getFurnishing_type() {
        return furnishing_type;
    }

    /**
     * Holds the overall furnishing kind, while each item below has its own field, and nothing here
     * keeps them consistent.
     */
    public void setFurnishing_type(String furnishing_type) {
        this.furnishing_type = furnishing_type;
    }

    public String getWardrobe() {
        return wardrobe;
    }

    public void setWardrobe(String wardrobe) {
        this.wardrobe = wardrobe;
    }

    public String getBeds() {
        return beds;
    }

    public void setBeds(String beds) {
        this.beds = beds;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getFridge() {
        return fridge;
    }

    public void setFridge(String fridge) {
        this.fridge = fridge;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getGeyser() {
        return geyser;
    }

    public void setGeyser(String geyser) {
        this.geyser = geyser;
    }

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public String getStove() {
        return stove;
    }

    public void setStove(String stove) {
        this.stove = stove;
    }

    public String getWashing_machine() {
        return washing_machine;
    }

    public void setWashing_machine(String washing_machine) {
        this.washing_machine = washing_machine;
    }

    public String getWater_purifier() {
        return water_purifier;
    }

    public void setWater_purifier(String water_purifier) {
        this.water_purifier = water_purifier;
    }

    public String getMicrowave() {
        return microwave;
    }

    public void setMicrowave(String microwave) {
        this.microwave = microwave;
    }

    public String getCurtains() {
        return curtains;
    }

    public void setCurtains(String curtains) {
        this.curtains = curtains;
    }

    public String getChimney() {
        return chimney;
    }

    public void setChimney(String chimney) {
        this.chimney = chimney;
    }

    public String getExhaust_fan() {
        return exhaust_fan;
    }

    public void setExhaust_fan(String exhaust_fan) {
        this.exhaust_fan = exhaust_fan;
    }

    public String getSofa() {
        return sofa;
    }

    public void setSofa(String sofa) {
        this.sofa = sofa;
    }

    public String getDinning_table() {
        return dinning_table;
    }

    public void setDinning_table(String dinning_table) {
        this.dinning_table = dinning_table;
    }

    public String getOther_furnishing() {
        return other_furnishing;
    }

    public void setOther_furnishing(String other_furnishing) {
        this.other_furnishing = other_furnishing;
    }

    public String getAvailable_from() {
        return available_from;
    }

    /**
     * The date stays text; comparing raw strings matches calendar order only if the format sorts
     * that way.
     */
    public void setAvailable_from(String available_from) {
        this.available_from = available_from;
    }

    public String getTotal_floor() {
        return total_floor;
    }

    /**
     * No check that on_floor stays within total_floor; both are free text.
     */
    public void setTotal_floor(String total_floor) {
        this.total_floor = total_floor;
    }

    public String getOn_floor() {
        return on_floor;
    }

    public void setOn_floor(String on_floor) {
        this.on_floor = on_floor;
    }

    public String getReserved_parking() {
        return reserved_parking;
    }

    public void setReserved_parking(String reserved_parking) {
        this.reserved_parking = reserved_parking;
    }

    public String getExpected_price() {
        return expected_price;
    }

    /**
     * Not derived from sq_price or the areas; setting the price leaves sq_price unchanged, so both
     * must be set on their own.
     */
    public void setExpected_price(String expected_price) {
        this.expected_price = expected_price;
    }

    public String getSq_price() {
        return sq_price;
    }

    public void setSq_price(String sq_price) {
        this.sq_price = sq_price;
    }

    public String getMaintainance() {
        return maintainance;
    }

    public void setMaintainance(String maintainance) {
        this.maintainance = maintainance;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getExpected_rent() {
        return expected_rent;
    }

    /**
     * Independent of rent_type and expected_price; the object may hold a rent and a sale price at
     * once.
     */
    public void setExpected_rent(String expected_rent) {
        this.expected_rent = expected_rent;
    }

    public String getBooking_amt() {
        return booking_amt;
    }

    public void setBooking_amt(String booking_amt) {
        this.booking_amt = booking_amt;
    }

    public String getAnnual_payable() {
        return annual_payable;
    }

    public void setAnnual_payable(String annual_payable) {
        this.annual_payable = annual_payable;
    }

    public String getMembership_charge() {
        return membership_charge;
    }

    public void setMembership_charge(String membership_charge) {
        this.membership_charge = membership_charge;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getPossession_by() {
        return possession_by;
    }

    public void setPossession_by(String possession_by) {
        this.possession_by = possession_by;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getAmenities() {
        return amenities;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public String getPower_backup() {
        return power_backup;
    }

    public void setPower_backup(String power_backup) {
        this.power_backup = power_backup;
    }

    public String getWater_source() {
        return water_source;
    }

    public void setWater_source(String water_source) {
        this.water_source = water_source;
    }

    public String getOverlooking() {
        return overlooking;
    }

    public void setOverlooking(String overlooking) {
        this.overlooking = overlooking;
    }

    public String getFacing() {
        return facing;
    }

    public void setFacing(String facing) {
        this.facing = facing;
    }

    public String getFacing_road_width() {
        return facing_road_width;
    }

    /**
     * Width and unit are separate, like the area pairs, and neither setter touches the other.
     */
    public void setFacing_road_width(String facing_road_width) {
        this.facing_road_width = facing_road_width;
    }

    public String getFacing_width_unit() {
        return facing_width_unit;
    }

    public void setFacing_width_unit(String facing_width_unit) {
        this.facing_width_unit = facing_width_unit;
    }

    public String getFlooring_type() {
        return flooring_type;
    }

    public void setFlooring_type(String flooring_type) {
        this.flooring_type = flooring_type;
    }

    public String getGated_society() {
        return gated_society;
    }

    public void setGated_society(String gated_society) {
        this.gated_society = gated_society;
    }

    public String getCorner_property() {
        return corner_property;
    }

    public void setCorner_property(String corner_property) {
        this.corner_property = corner_property;
    }

    public String getProperty_status() {
        return property_status;
    }

    /**
     * Stored as given with no set of allowed values enforced; sold_out_by is updated separately.
     */
    public void setProperty_status(String property_status) {
        this.property_status = property_status;
    }

    public String getSold_out_by() {
        return sold_out_by;
    }

    public void setSold_out_by(String sold_out_by) {
        this.sold_out_by = sold_out_by;
    }

    public String getApproved_date() {
        return approved_date;
    }

    /**
     * Approval and request dates are separate strings, and no order between them is checked.
     */
    public void setApproved_date(String approved_date) {
        this.approved_date = approved_date;
    }

    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getProperty_image() {
        return property_image;
    }

    /**
     * One string for the image reference; nothing here handles several images or checks the value.
     */
    public void setProperty_image(String property_image) {
        this.property_image = property_image;
    }

    public String getProperty_desc() {
        return property_desc;
    }

    public void setProperty_desc(String property_desc) {
        this.property_desc = property_desc;
    }

    public String getProperty_no() {
        return property_no;
    }

    public void setProperty_no(String property_no) {
        this.property_no = property_no;
    }

    public String getProperty_title() {
        return property_title;
    }

    public void setProperty_title(String property_title) {
        this.property_title = property_title;
    }

    public String getDeposit_type() {
        return deposit_type;
    }

    public void setDeposit_type(String deposit_type) {
        this.deposit_type = deposit_type;
    }

    public String getDeposit_amount() {
        return deposit_amount;
    }

    /**
     * Amount and deposit_type are set on their own, so a reader needs both to interpret the
     * amount.
     */
    public void setDeposit_amount(String deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    public String getWish_id() {
        return wish_id;
    }

    /**
     * Independent of property_id; the object can carry both without any link checked between them.
     */
    public void setWish_id(String wish_id) {
        this.wish_id = wish_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_other_detail() {
        return property_other_detail;
    }

    public void setProperty_other_detail(String property_other_detail) {
        this.property_other_detail = property_other_detail;
    }

    public String getPrice_negotiable() {
        return price_negotiable;
    }

    /**
     * The last accessor pair; like the others, it stores the value as given, with no check.
     */
    public void setPrice_negotiable(String price_negotiable) {
        this.price_negotiable = price_negotiable;
    }
}
