package app.viewmodel

/**
 * Assigns the value directly, so the caller must be on the main thread.
 */
suspend fun getProductList(viewModel: ProductViewModel) {
    viewModel.products.value = viewModel.repository.getProductList()
}
