// One file type's row of the storage analyzer under the name its adapter binds it by.
package album

typealias StorageCategoryItem = MimeTypeSize
