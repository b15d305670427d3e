/*
 * Holds the option lists that a remote configuration response supplies: distances, shop categories
 * with their sub-categories, regions and sort types, each as a list of small nested beans. Gson
 * fills the fields from JSON. By default it matches field names such as shop_categories to keys,
 * and CategoriesBean also accepts alternate keys. Every class can be sent between Android
 * components as a Parcelable, where each writeToParcel and its matching Parcel constructor must
 * handle fields in the same order. Each can also pass through Java serialization. Nested lists are
 * parcelled with writeTypedList and rebuilt through the element type's CREATOR.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Parcelable and Serializable, so the same object can go into a Bundle either way.
 * The nested bean classes are static and implement both interfaces too, as Java serialization
 * needs every object it reaches to be Serializable.
 */
public class PublicConfigureDto implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds while the fields stay
     * compatible. Changing it makes earlier streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Any of these four lists is null when the JSON lacks its key, so callers must check before
     * iterating. Parcelling keeps null as null, because writeTypedList writes -1 for it and
     * createTypedArrayList turns -1 back into null.
     */
    private List<DistanceBean> distances;
    private List<CategoriesBean> shop_categories;
    private List<RegionsBean> regions;
    private List<SortTypesBean> sort_types;

    public List<DistanceBean> getDistances() {
        return distances;
    }

    public void setDistances(List<DistanceBean> distances) {
        this.distances = distances;
    }

    public List<CategoriesBean> getShop_categories() {
        return shop_categories;
    }

    public void setShop_categories(List<CategoriesBean> shop_categories) {
        this.shop_categories = shop_categories;
    }

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

    public List<SortTypesBean> getSort_types() {
        return sort_types;
    }

    public void setSort_types(List<SortTypesBean> sort_types) {
        this.sort_types = sort_types;
    }

    /**
     * One distance option: a numeric id and a label. distance_id stays 0 when the JSON omits it.
     */
    public static class DistanceBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private int distance_id;
        private String name;

        public int getDistance_id() {
            return distance_id;
        }

        public void setDistance_id(int distance_id) {
            this.distance_id = distance_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returning 0 tells Android the parcel holds no file descriptors; none of the fields
         * written here are descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.distance_id);
            dest.writeString(this.name);
        }

        public DistanceBean() {
        }

        /**
         * Reads back what writeToParcel wrote, int then string, and is reached through
         * CREATOR.createFromParcel.
         */
        protected DistanceBean(Parcel in) {
            this.distance_id = in.readInt();
            this.name = in.readString();
        }

        /**
         * Android finds this field by name through reflection when unparcelling a DistanceBean,
         * and the outer constructor passes it to createTypedArrayList. It must stay public static
         * final and named CREATOR.
         */
        public static final Creator<DistanceBean> CREATOR = new Creator<DistanceBean>() {
            @Override
            public DistanceBean createFromParcel(Parcel source) {
                return new DistanceBean(source);
            }

            @Override
            public DistanceBean[] newArray(int size) {
                return new DistanceBean[size];
            }
        };
    }

    public static class CategoriesBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Gson takes this field from either "shop_category" or "name", so the bean also maps JSON
         * objects that label the category with "name"; Gson output uses "shop_category" only.
         * Example: {"name":"Food","travel_guide_type_id":3} gives shop_category "Food" and
         * shop_category_id 3.
         */
        @SerializedName(value = "shop_category", alternate = {"name"})
        private String shop_category;
        /**
         * Likewise read from "shop_category_id" or "travel_guide_type_id". If one JSON object
         * carries both keys, the one Gson reads last wins.
         */
        @SerializedName(value = "shop_category_id", alternate = {"travel_guide_type_id"})
        private int shop_category_id;
        /**
         * Stays null when the JSON has no shop_sub_categories key.
         */
        private List<ShopSubCategoriesBean> shop_sub_categories;

        public String getShop_category() {
            return shop_category;
        }

        public void setShop_category(String shop_category) {
            this.shop_category = shop_category;
        }

        public int getShop_category_id() {
            return shop_category_id;
        }

        public void setShop_category_id(int shop_category_id) {
            this.shop_category_id = shop_category_id;
        }

        public List<ShopSubCategoriesBean> getShop_sub_categories() {
            return shop_sub_categories;
        }

        public void setShop_sub_categories(List<ShopSubCategoriesBean> shop_sub_categories) {
            this.shop_sub_categories = shop_sub_categories;
        }

        /**
         * One sub-category inside a CategoriesBean, parcelled element by element as part of its
         * parent's typed list.
         */
        public static class ShopSubCategoriesBean implements Parcelable, Serializable {
            private static final long serialVersionUID = 1L;

            private String name;
            private int shop_sub_category_id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getShop_sub_category_id() {
                return shop_sub_category_id;
            }

            public void setShop_sub_category_id(int shop_sub_category_id) {
                this.shop_sub_category_id = shop_sub_category_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeInt(this.shop_sub_category_id);
            }

            public ShopSubCategoriesBean() {
            }

            protected ShopSubCategoriesBean(Parcel in) {
                this.name = in.readString();
                this.shop_sub_category_id = in.readInt();
            }

            public static final Creator<ShopSubCategoriesBean> CREATOR = new Creator<ShopSubCategoriesBean>() {
                @Override
                public ShopSubCategoriesBean createFromParcel(Parcel source) {
                    return new ShopSubCategoriesBean(source);
                }

                @Override
                public ShopSubCategoriesBean[] newArray(int size) {
                    return new ShopSubCategoriesBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shop_category);
            dest.writeInt(this.shop_category_id);
            dest.writeTypedList(this.shop_sub_categories);
        }

        public CategoriesBean() {
        }

        protected CategoriesBean(Parcel in) {
            this.shop_category = in.readString();
            this.shop_category_id = in.readInt();
            // Uses ShopSubCategoriesBean.CREATOR to rebuild each element. A null list written as
            // -1 comes back as null, not as an empty list.
            this.shop_sub_categories = in.createTypedArrayList(ShopSubCategoriesBean.CREATOR);
        }

        public static final Creator<CategoriesBean> CREATOR = new Creator<CategoriesBean>() {
            @Override
            public CategoriesBean createFromParcel(Parcel source) {
                return new CategoriesBean(source);
            }

            @Override
            public CategoriesBean[] newArray(int size) {
                return new CategoriesBean[size];
            }
        };
    }

    /**
     * One region option: a label and its region_id.
     */
    public static class RegionsBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private int region_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.region_id);
        }

        public RegionsBean() {
        }

        protected RegionsBean(Parcel in) {
            this.name = in.readString();
            this.region_id = in.readInt();
        }

        public static final Creator<RegionsBean> CREATOR = new Creator<RegionsBean>() {
            @Override
            public RegionsBean createFromParcel(Parcel source) {
                return new RegionsBean(source);
            }

            @Override
            public RegionsBean[] newArray(int size) {
                return new RegionsBean[size];
            }
        };
    }

    /**
     * One sort option: a numeric sort_type code, a label, and a distance value held as text rather
     * than a number.
     */
    public static class SortTypesBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private int sort_type;
        private String name;
        private String distance;

        public int getSort_type() {
            return sort_type;
        }

        public void setSort_type(int sort_type) {
            this.sort_type = sort_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sort_type);
            dest.writeString(this.name);
            dest.writeString(this.distance);
        }

        public SortTypesBean() {
        }

        protected SortTypesBean(Parcel in) {
            this.sort_type = in.readInt();
            this.name = in.readString();
            this.distance = in.readString();
        }

        public static final Creator<SortTypesBean> CREATOR = new Creator<SortTypesBean>() {
            @Override
            public SortTypesBean createFromParcel(Parcel source) {
                return new SortTypesBean(source);
            }

            @Override
            public SortTypesBean[] newArray(int size) {
                return new SortTypesBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.distances);
        dest.writeTypedList(this.shop_categories);
        dest.writeTypedList(this.regions);
        dest.writeTypedList(this.sort_types);
    }

    public PublicConfigureDto() {
    }

    /**
     * Reached through CREATOR.createFromParcel. Each createTypedArrayList call consumes exactly
     * the bytes its matching writeTypedList produced.
     */
    protected PublicConfigureDto(Parcel in) {
        this.distances = in.createTypedArrayList(DistanceBean.CREATOR);
        this.shop_categories = in.createTypedArrayList(CategoriesBean.CREATOR);
        this.regions = in.createTypedArrayList(RegionsBean.CREATOR);
        this.sort_types = in.createTypedArrayList(SortTypesBean.CREATOR);
    }

    public static final Creator<PublicConfigureDto> CREATOR = new Creator<PublicConfigureDto>() {
        @Override
        public PublicConfigureDto createFromParcel(Parcel source) {
            return new PublicConfigureDto(source);
        }

        @Override
        public PublicConfigureDto[] newArray(int size) {
            return new PublicConfigureDto[size];
        }
    };
}
